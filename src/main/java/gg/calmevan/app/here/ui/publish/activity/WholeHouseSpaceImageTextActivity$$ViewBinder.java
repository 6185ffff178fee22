/*
 * Binds the activity's title bar, text input and image view from its layout into the activity's
 * fields, and clears them again on unbind. bind finds each view by id through the finder, which
 * fails with the quoted field name when the view is absent, then casts it to the field's type.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class WholeHouseSpaceImageTextActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.WholeHouseSpaceImageTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (SimpleTitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = (EditText) finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'mIvImage'");
  }

  /**
   * Sets every bound field back to null, so bind has to run again before these fields are used.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtInput = null;
    target.mIvImage = null;
  }
}
