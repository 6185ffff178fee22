/*
 * Connects `AddTagActivity` to its layout. `bind` looks up the title bar and the list view by id
 * and casts them into the activity's fields, failing with a message naming the field if a view is
 * missing. `unbind` drops both references.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AddTagActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.AddTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnusedParameters"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, gg.calmevan.app.here.R.id.rv_list, "field 'mRvList'");
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    // Clears the field references only; the views and the adapter set on the list are not touched.
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
