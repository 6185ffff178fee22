/*
 * Binds a CustomTagActivity's title bar and tag EditText to the views with ids title_bar and
 * et_tag. Each view is required and is cast to the field's type. unbind sets both fields back to
 * null.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CustomTagActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.CustomTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.et_tag, "field 'mEtTag'");
    target.mEtTag = finder.castView(view, gg.calmevan.app.here.R.id.et_tag, "field 'mEtTag'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtTag = null;
  }
}
