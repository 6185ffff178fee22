package cn.alrelio.app.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import cn.alrelio.app.base.app.ActivityCollector;

/**
 * <p>
 * 基础Activity
 * </p>
 * onCreate: registers in ActivityCollector, doBeforeSetContentView, setContentView(getLayoutId()),
 * doAfterSetContentView, binds the views, creates the presenter named by the type argument, then
 * initView and initPresenter. onDestroy releases the presenter's streams, the views and the
 * registration.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    protected Context mContext;

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        mContext = this;
        doBeforeSetContentView();
        setContentView(getLayoutId());
        doAfterSetContentView();
        ButterKnife.bind(this);
        mPresenter = createPresenter(this, BaseActivity.class);
        initView(savedInstanceState);
        initPresenter();
    }

    /**
     * Runs before the content view is set.
     */
    protected void doBeforeSetContentView() {
    }

    /**
     * Runs once the content view is set, before the views are bound.
     */
    protected void doAfterSetContentView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ButterKnife.unbind(this);
        ActivityCollector.removeActivity(this);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, @Nullable Bundle bundle) {
        startActivity(intentOf(this, cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, @Nullable Bundle bundle, int requestCode) {
        startActivityForResult(intentOf(this, cls, bundle), requestCode);
    }

    /**
     * Dims (alpha below 1) or restores (1) the whole window, e.g. behind a popup.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    static Intent intentOf(Context context, Class<?> cls, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * A new instance of the first type argument, up the owner's class chain to base, that is a
     * concrete BasePresenter class; null when there is none (raw or abstract presenter type).
     */
    @SuppressWarnings("unchecked")
    static <T> T createPresenter(Object owner, Class<?> base) {
        for (Class<?> c = owner.getClass(); c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argument instanceof Class
                        && BasePresenter.class.isAssignableFrom((Class<?>) argument)
                        && !Modifier.isAbstract(((Class<?>) argument).getModifiers())) {
                    try {
                        return (T) ((Class<?>) argument).newInstance();
                    } catch (Exception e) {
                        Log.e("BaseActivity", "cannot create " + argument, e);
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
