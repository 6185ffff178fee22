/*
 * Item holder for a house-detail list that works out which of three section layouts a row view was
 * inflated from and binds a matching sub-holder. Any other row goes to the comment-list holder it
 * extends. bindView chooses the section by probing for a marker view id, so at most one of the
 * three sub-holders is set on an instance. setMode then adjusts visibility inside the space
 * section, and callers reach the bound views through the getters.
 */
package gg.calmevan.app.here.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

public class HouseDetailListItemVH extends CommentListItemVH {

    /**
     * Row kinds. setMode changes views only for the three SPACE_PART values; any other value is
     * just stored.
     */
    public enum HouseDetailMode {
        COVER_PART, SPACE_PART_TITLE_MODULE,
        SPACE_PART_TITLE, SPACE_PART_MIDDLE,
        RECOMMEND_PART_START,
        RECOMMEND_PART
    }

    private int mCoverPartLayoutId = R.layout.act_house_detail_list_item_cover_part;
    private int mSpacePartLayoutId = R.layout.act_house_detail_list_item_space_part;
    private int mRecommendPartLayoutId = R.layout.act_house_detail_list_item_recommend_part;

    private HouseDetailMode mHouseDetailMode;

    private CoverPartVH mCoverPartVH;
    private SpacePartVH mSpacePartVH;
    private RecommendPartVH mRecommendPartVH;

    public HouseDetailListItemVH(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(View convertView) {

        // Each section layout carries its own marker id. The first marker found decides the
        // branch, checked in the order cover, space, recommend. A view with none of them falls
        // back to the comment-row binding.
        if (convertView.findViewById(R.id.v_house_detail_list_item_cover_part_special_identifier) != null) {
            mCoverPartVH = new CoverPartVH();
            ButterKnife.bind(mCoverPartVH, convertView);
        } else if (convertView.findViewById(R.id.v_house_detail_list_item_space_part_special_identifier) != null) {
            mSpacePartVH = new SpacePartVH();
            ButterKnife.bind(mSpacePartVH, convertView);
        } else if (convertView.findViewById(R.id.v_house_detail_list_item_recommend_part_special_identifier) != null) {
            mRecommendPartVH = new RecommendPartVH();
            // Stores the whole row view next to the bound RecyclerView so callers can reach the
            // row itself.
            mRecommendPartVH.mContent = convertView;
            ButterKnife.bind(mRecommendPartVH, convertView);
        } else {
            super.bindView(convertView);
        }
    }

    /**
     * A SPACE_PART mode requires the space section to be bound, because mSpacePartVH is
     * dereferenced without a check. TITLE_MODULE shows the top spacer; the other two only hide
     * views, and no branch sets mTvShowSpaceShow or mTvSpaceName back to VISIBLE.
     */
    public void setMode(HouseDetailMode mode) {

        mHouseDetailMode = mode;
        switch (mode) {
            case SPACE_PART_TITLE_MODULE:
                mSpacePartVH.mVSpaceTop.setVisibility(View.VISIBLE);
                break;

            case SPACE_PART_TITLE:
                mSpacePartVH.mVSpaceTop.setVisibility(View.GONE);
                mSpacePartVH.mTvShowSpaceShow.setVisibility(View.GONE);
                break;

            case SPACE_PART_MIDDLE:
                mSpacePartVH.mVSpaceTop.setVisibility(View.GONE);
                mSpacePartVH.mTvShowSpaceShow.setVisibility(View.GONE);
                mSpacePartVH.mTvSpaceName.setVisibility(View.GONE);
                break;
        }
    }

    public HouseDetailMode getHouseDetailMode() {
        return mHouseDetailMode;
    }

    public CoverPartVH getCoverPartVH() {
        return mCoverPartVH;
    }

    public SpacePartVH getSpacePartVH() {
        return mSpacePartVH;
    }

    public RecommendPartVH getRecommendPartVH() {
        return mRecommendPartVH;
    }

    public static class CoverPartVH {


        public @Bind(R.id.iv_cover) ImageView mIvCover;
        public @Bind(R.id.iv_head_img) PublicHeadImageView mIvHeadImg;
        public @Bind(R.id.tv_owner_user_name) PublicNameTextView mTvOwnerUserName;
        public @Bind(R.id.tv_owner_date) TextView mTvOwnerDate;
        public @Bind(R.id.btn_follow) Button mBtnFollow;
        public @Bind(R.id.tv_title) TextView mTvTitle;
        public @Bind(R.id.tv_house_type) TextView mTvHouseType;
        public @Bind(R.id.tv_acreage) TextView mTvAcreage;
        public @Bind(R.id.tv_decorate_cost) TextView mTvDecorateCost;
        public @Bind(R.id.tv_preface) TextView mTvPreface;

        public CoverPartVH() {
        }
    }

    public static class SpacePartVH {

        public @Bind(R.id.v_space_top) View mVSpaceTop;
        public @Bind(R.id.tv_show_space_show) TextView mTvShowSpaceShow;
        public @Bind(R.id.tv_space_name) TextView mTvSpaceName;
        public @Bind(R.id.iv_space_img) ImageView mIvSpaceImg;
        public @Bind(R.id.tv_space_intro) TextView mTvSpaceIntro;

        public SpacePartVH() {
        }
    }

    public static class RecommendPartVH {

        public @Bind(R.id.rv_list_you_like) RecyclerView mRvListYouLike;
        /**
         * Row view stored by bindView; Butter Knife does not bind it.
         */
        public View mContent;

        public RecommendPartVH() {
        }
    }
}
