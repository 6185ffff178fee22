/*
 * Connects `AddTagCardActivity` to its layout. The title bar and the image view are cast into
 * fields. The image view and the add-card button both get a debouncing click listener, which
 * suppresses rapid repeat clicks, and each calls `onViewClicked`. The button is not kept in a
 * field. `unbind` nulls only the two fields and leaves the click listeners in place.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class AddTagCardActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.AddTagCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnusedParameters"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    // The lookup message names both the field and the method, because this one view backs
    // `mIvImage` and also triggers `onViewClicked`.
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = finder.castView(view, gg.calmevan.app.here.R.id.iv_image, "field 'mIvImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    // The button is looked up only to attach its listener; no field holds it.
    finder.<View>findRequiredView(source, gg.calmevan.app.here.R.id.btn_click_add_tag_card, "method 'onViewClicked'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mIvImage = null;
  }
}
