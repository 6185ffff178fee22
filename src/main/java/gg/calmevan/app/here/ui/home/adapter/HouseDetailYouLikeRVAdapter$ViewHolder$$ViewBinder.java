/*
 * Attaches the five views of a recommendation row to the matching fields of
 * HouseDetailYouLikeRVAdapter.ViewHolder, and detaches them again. bind looks up each view by id
 * in source and casts it to the field's type. unbind sets the same fields back to null.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

public class HouseDetailYouLikeRVAdapter$ViewHolder$$ViewBinder<T extends HouseDetailYouLikeRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from source, and castView fails when the
        // view is not of the field's type. The quoted field name is part of the resulting error
        // message.
        View view1 = (View) finder.findRequiredView(source, R.id.iv_main_image, "field 'mIvMainImage'");
        target.mIvMainImage = (ImageView) finder.castView(view1, R.id.iv_main_image, "field 'mIvMainImage'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_recommend_title_and_tags, "field 'mTvRecommendTitleAndTags'");
        target.mTvRecommendTitleAndTags = (TextView) finder.castView(view2, R.id.tv_recommend_title_and_tags, "field 'mTvRecommendTitleAndTags'");
        View view3 = (View) finder.findRequiredView(source, R.id.iv_recommend_head_img, "field 'mIvRecommendHeadImg'");
        target.mIvRecommendHeadImg = (PublicHeadImageView) finder.castView(view3, R.id.iv_recommend_head_img, "field 'mIvRecommendHeadImg'");
        View view4 = (View) finder.findRequiredView(source, R.id.tv_recommend_user_name, "field 'mTvRecommendUserName'");
        target.mTvRecommendUserName = (PublicNameTextView) finder.castView(view4, R.id.tv_recommend_user_name, "field 'mTvRecommendUserName'");
        View view5 = (View) finder.findRequiredView(source, R.id.tv_recommend_info, "field 'mTvRecommendInfo'");
        target.mTvRecommendInfo = (TextView) finder.castView(view5, R.id.tv_recommend_info, "field 'mTvRecommendInfo'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the holder outlive its views without keeping them
        // reachable. The fields stay null until bind runs again.
        target.mIvMainImage = null;
        target.mTvRecommendTitleAndTags = null;
        target.mIvRecommendHeadImg = null;
        target.mTvRecommendUserName = null;
        target.mTvRecommendInfo = null;
    }
}
