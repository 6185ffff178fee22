package cn.alrelio.app.base.base;

/**
 * <p>
 * 菜单Tab页的Fragment, one page of ComMenuActivity's pager
 * </p>
 */
public abstract class BaseMenuFragment<P extends BasePresenter> extends BaseFragment<P> {
}
