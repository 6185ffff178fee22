/*
 * Binds an AddTagCardEditActivity's title bar and tag card view to the layout views with ids
 * title_bar and tc_tag_card_group_view. The finder looks up each view, which is required, and
 * casts it to the field's type. unbind clears both fields.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AddTagCardEditActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.AddTagCardEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the finder's error when the view is absent.
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.tc_tag_card_group_view, "field 'mTagCardImageView'");
    target.mTagCardImageView = finder.castView(view, gg.calmevan.app.here.R.id.tc_tag_card_group_view, "field 'mTagCardImageView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views after the layout is gone.
    target.mTitleBar = null;
    target.mTagCardImageView = null;
  }
}
