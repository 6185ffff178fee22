/*
 * Fills the three view fields of a share-menu ViewHolder from its item view, looked up by id, and
 * nulls them on unbind. It is called from the ViewHolder constructor through ButterKnife.bind.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

// Generated code from Butter Knife. Do not modify!
public class HereShareMenuRVAdapter$ViewHolder$$ViewBinder<T extends gg.calmevan.app.here.widget.HereShareMenuRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted field description if an id is missing. castView casts each
   * view to the type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_image, "field 'mIvItemImage'");
    target.mIvItemImage = finder.castView(view, R.id.iv_item_image, "field 'mIvItemImage'");
    view = finder.findRequiredView(source, R.id.tv_item_text, "field 'mTvItemText'");
    target.mTvItemText = finder.castView(view, R.id.tv_item_text, "field 'mTvItemText'");
    view = finder.findRequiredView(source, R.id.ll_click_content, "field 'mLlClickContent'");
    target.mLlClickContent = finder.castView(view, R.id.ll_click_content, "field 'mLlClickContent'");
  }

  /**
   * Clears the same three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mIvItemImage = null;
    target.mTvItemText = null;
    target.mLlClickContent = null;
  }
}
