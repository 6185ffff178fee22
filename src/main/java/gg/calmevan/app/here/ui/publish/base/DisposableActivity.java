/*
 * Base activity that collects RxJava subscriptions in one CompositeDisposable and clears them when
 * the activity is destroyed. The composite is created before super.onCreate, so any add made while
 * the base setup runs finds it ready. getCDOperation hands the activity out so other objects can
 * register their disposables.
 */
package gg.calmevan.app.here.ui.publish.base;

import android.os.Bundle;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.base.CompositeDisposableOperation;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 只要在 DisposableActivity 中调用 addToCompositeDisposable() 那么在页面销毁时会调用 CompositeDisposable.clear() 取消订阅
 */
public abstract class DisposableActivity<P extends BasePresenter> extends BaseActivity<P> implements CompositeDisposableOperation{

    /**
     * CompositeDisposable上添加一个观察者
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mCompositeDisposable = new CompositeDisposable();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every added subscription.
        mCompositeDisposable.clear();
    }

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public CompositeDisposableOperation getCDOperation() {
        return this;
    }



}
