/*
 * Fills the five view fields of a space-part holder from the source by id, and nulls them again on
 * unbind. Every id is required, so a layout missing any of them makes bind fail with the quoted
 * field description.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

// Generated code from Butter Knife. Do not modify!
public class HouseDetailListItemVH$SpacePartVH$$ViewBinder<T extends HouseDetailListItemVH.SpacePartVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_space_show, "field 'mTvShowSpaceShow'");
    target.mTvShowSpaceShow = finder.castView(view, R.id.tv_show_space_show, "field 'mTvShowSpaceShow'");
    view = finder.findRequiredView(source, R.id.tv_space_name, "field 'mTvSpaceName'");
    target.mTvSpaceName = finder.castView(view, R.id.tv_space_name, "field 'mTvSpaceName'");
    view = finder.findRequiredView(source, R.id.iv_space_img, "field 'mIvSpaceImg'");
    target.mIvSpaceImg = finder.castView(view, R.id.iv_space_img, "field 'mIvSpaceImg'");
    view = finder.findRequiredView(source, R.id.tv_space_intro, "field 'mTvSpaceIntro'");
    target.mTvSpaceIntro = finder.castView(view, R.id.tv_space_intro, "field 'mTvSpaceIntro'");
    // mVSpaceTop is declared as a plain View, so the found view is assigned directly with no
    // castView step, and a view of any type with this id is accepted.
    view = finder.findRequiredView(source, R.id.v_space_top, "field 'mVSpaceTop'");
    target.mVSpaceTop = view;
  }

  @Override public void unbind(T target) {
    target.mTvShowSpaceShow = null;
    target.mTvSpaceName = null;
    target.mIvSpaceImg = null;
    target.mTvSpaceIntro = null;
    target.mVSpaceTop = null;
  }
}
