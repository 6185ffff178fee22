/*
 * Connects a cover-part holder to its layout: bind looks up each of ten ids in the source with
 * findRequiredView and casts the result to the type of the matching holder field, and unbind nulls
 * those same fields. The quoted field text is the description Butter Knife uses in its error when
 * an id is missing. A layout without any one of these views therefore fails at bind time instead
 * of leaving a null field.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

// Generated code from Butter Knife. Do not modify!
public class HouseDetailListItemVH$CoverPartVH$$ViewBinder<T extends HouseDetailListItemVH.CoverPartVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent and reuses the local view variable. castView casts to the declared
   * field type, so a view under btn_follow that is not a Button makes the bind fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg'");
    target.mIvHeadImg = finder.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_owner_user_name, "field 'mTvOwnerUserName'");
    target.mTvOwnerUserName = finder.castView(view, R.id.tv_owner_user_name, "field 'mTvOwnerUserName'");
    view = finder.findRequiredView(source, R.id.tv_owner_date, "field 'mTvOwnerDate'");
    target.mTvOwnerDate = finder.castView(view, R.id.tv_owner_date, "field 'mTvOwnerDate'");
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'mTvHouseType'");
    target.mTvHouseType = finder.castView(view, R.id.tv_house_type, "field 'mTvHouseType'");
    view = finder.findRequiredView(source, R.id.tv_acreage, "field 'mTvAcreage'");
    target.mTvAcreage = finder.castView(view, R.id.tv_acreage, "field 'mTvAcreage'");
    view = finder.findRequiredView(source, R.id.tv_decorate_cost, "field 'mTvDecorateCost'");
    target.mTvDecorateCost = finder.castView(view, R.id.tv_decorate_cost, "field 'mTvDecorateCost'");
    view = finder.findRequiredView(source, R.id.tv_preface, "field 'mTvPreface'");
    target.mTvPreface = finder.castView(view, R.id.tv_preface, "field 'mTvPreface'");
  }

  /**
   * Drops every reference set by bind so the holder no longer holds the views; bind must run again
   * before the fields are used.
   */
  @Override public void unbind(T target) {
    target.mIvCover = null;
    target.mIvHeadImg = null;
    target.mTvOwnerUserName = null;
    target.mTvOwnerDate = null;
    target.mBtnFollow = null;
    target.mTvTitle = null;
    target.mTvHouseType = null;
    target.mTvAcreage = null;
    target.mTvDecorateCost = null;
    target.mTvPreface = null;
  }
}
