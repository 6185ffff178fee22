package cn.alrelio.app.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * <p>
 * 基础Fragment
 * </p>
 * onCreateView: inflates getLayoutId(), binds the views, creates the presenter named by the type
 * argument, then initView, initPresenter and doAfterInitPresenter.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    public abstract void initPresenter();

    /**
     * Runs once the presenter is initialised.
     */
    protected void doAfterInitPresenter() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mPresenter = BaseActivity.createPresenter(this, BaseFragment.class);
        initView(savedInstanceState);
        initPresenter();
        doAfterInitPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, @Nullable Bundle bundle) {
        startActivity(BaseActivity.intentOf(getActivity(), cls, bundle));
    }

    /**
     * Started from this fragment, so the result comes to its own onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, @Nullable Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intentOf(getActivity(), cls, bundle), requestCode);
    }

    /**
     * Dims (alpha below 1) or restores (1) the host activity's window.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
