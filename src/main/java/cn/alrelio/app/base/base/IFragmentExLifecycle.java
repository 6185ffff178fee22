/*
 * Lazy-loading hooks for fragments: an init flag, a first-init call, and visibility callbacks.
 */
package cn.alrelio.app.base.base;

/**
 * <p>
 * Fragment增加声明周期方法， 实现懒加载
 * </p>
 *
 */

public interface IFragmentExLifecycle {
    public boolean isInitInvisible();

    public void initInvisible();

    public void onVisible();

    public void onInvisible();
}
