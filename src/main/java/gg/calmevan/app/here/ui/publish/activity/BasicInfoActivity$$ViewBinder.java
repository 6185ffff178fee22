/*
 * Binds a BasicInfoActivity's title bar and the fl_body frame that holds its fragment to those
 * layout views. Each view is required and is cast to the field's type. unbind sets both fields
 * back to null.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

public class BasicInfoActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.BasicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    // The frame is the container where initFragment adds BasicInfoFragment.
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.fl_body, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, gg.calmevan.app.here.R.id.fl_body, "field 'mFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mFrameLayout = null;
  }
}
