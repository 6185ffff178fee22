/*
 * Base presenter that holds a view and a model of its bound types, plus an RxJava
 * CompositeDisposable. Subscriptions are added through addToCompositeDisposable and all cleared in
 * onDestroy. setVM sets both references in one call.
 */
package cn.alrelio.app.base.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <p>
 * 基础Presenter
 * </p>
 *
 */

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> implements CompositeDisposableOperation {
    public V mView;
    public M mModel;

    public void setView(V view) {
        mView = view;
    }


    public void setModel(M model) {
        this.mModel = model;
    }


    public void setVM(V view, M model) {
        setView( view );
        setModel( model );
    }


    protected abstract void onStart();

    // 处理Disposable
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add( disposable );
    }

    //销毁流
    protected void onDestroy() {
        // clear disposes every added Disposable but leaves the container usable, so later
        // additions still work.
        mCompositeDisposable.clear();
    }
}
