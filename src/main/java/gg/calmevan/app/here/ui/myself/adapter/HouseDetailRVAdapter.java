/*
 * Extends the comment list into a house detail page by adding cover, space and recommendation view
 * types numbered after all the comment modes. Items that carry a house-detail mode are bound here,
 * and items without one fall through to the inherited comment binding. The cover row wires the
 * follow button to an optional HouseDetailClickedCallback. The recommendation row builds a nested
 * horizontal list backed by a new adapter on each bind. getCommentAreaAdapterPos finds where the
 * comment rows begin.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.ui.home.adapter.HouseDetailYouLikeRVAdapter;
import gg.calmevan.app.here.utils.HereCommentWriteDateUtils;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.HouseDetailListItemVH;
import gg.calmevan.app.here.widget.helper.LinearHPaddingDividerItemDecoration;

import infras.utils.FormatUtils;

/**
 * Always built with the top spacer enabled for comment rows.
 */
public class HouseDetailRVAdapter extends CommentsRVAdapter<HouseDetailVO, HouseDetailListItemVH> {
    /**
     * Holds the nested recommendation adapter created by the most recent bind of the
     * recommendation row.
     */
    HouseDetailYouLikeRVAdapter mHouseDetailYouLikeRVAdapter;

    public interface HouseDetailRecommendAreaClickCallback {
        void onRecommendAreaClickCallback(AllEntity entity);
    }

    /**
     * One object handles both follow taps and recommendation taps, since this interface extends
     * the recommendation callback.
     */
    public interface HouseDetailClickedCallback extends HouseDetailRecommendAreaClickCallback {
        void onFollowClicked(HouseDetailVO vo);
    }

    @Nullable
    private HouseDetailClickedCallback mHouseDetailClickedCallback;

    private boolean mIsOwner;

    public HouseDetailRVAdapter(@Nullable HouseDetailClickedCallback houseDetailClickedCallback, @Nullable CommentClickedCallback callback, FootType footType, String headTitle) {
        super(callback, footType, headTitle, true);
        init(houseDetailClickedCallback);
        mIsOwner = false;
    }

    public HouseDetailRVAdapter(@Nullable HouseDetailClickedCallback houseDetailClickedCallback, @Nullable CommentClickedCallback callback, FootType footType, String headTitle, boolean isOwner) {
        super(callback, footType, headTitle, true);
        init(houseDetailClickedCallback);
        mIsOwner = isOwner;
    }

    private void init(@Nullable HouseDetailClickedCallback houseDetailClickedCallback) {
        // house detail view types are placed after the comment view types
        addItemType(CommentListItemVH.Mode.values().length + HouseDetailListItemVH.HouseDetailMode.COVER_PART.ordinal(), R.layout.act_house_detail_list_item_cover_part);
        addItemType(CommentListItemVH.Mode.values().length + HouseDetailListItemVH.HouseDetailMode.SPACE_PART_TITLE_MODULE.ordinal(), R.layout.act_house_detail_list_item_space_part);
        addItemType(CommentListItemVH.Mode.values().length + HouseDetailListItemVH.HouseDetailMode.SPACE_PART_TITLE.ordinal(), R.layout.act_house_detail_list_item_space_part);
        addItemType(CommentListItemVH.Mode.values().length + HouseDetailListItemVH.HouseDetailMode.SPACE_PART_MIDDLE.ordinal(), R.layout.act_house_detail_list_item_space_part);
        addItemType(CommentListItemVH.Mode.values().length + HouseDetailListItemVH.HouseDetailMode.RECOMMEND_PART_START.ordinal(), R.layout.act_house_detail_list_item_recommend_part);
        addItemType(CommentListItemVH.Mode.values().length + HouseDetailListItemVH.HouseDetailMode.RECOMMEND_PART.ordinal(), R.layout.act_house_detail_list_item_recommend_part);

        mHouseDetailClickedCallback = houseDetailClickedCallback;
    }

    @Override
    protected void convert(CommentListItemVH helper, CommentVO item) {
        // Every item must be a HouseDetailVO and every holder a HouseDetailListItemVH; anything
        // else fails this cast.
        HouseDetailVO vo = ((HouseDetailVO) item);
        HouseDetailListItemVH vh = ((HouseDetailListItemVH) helper);
        // A null house mode means the row is an ordinary comment row.
        if (vo.getHouseDetailMode() != null) {
            vh.setMode(vo.getHouseDetailMode());
            switch (vo.getHouseDetailMode()) {
                case COVER_PART:
                    // Hides the follow button when the logged-in user owns the house; nothing in
                    // this method makes it visible again.
                    if (vo.getHouseEntity().getOwner().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())) {
                        vh.getCoverPartVH().mBtnFollow.setVisibility(View.GONE);
                    }
                    ImageLoaderUtils.display(mContext, vh.getCoverPartVH().mIvCover, vo.getHouseEntity().getMainPicture().getFileUrl());
                    ImageLoaderUtils.displayRound(mContext, vh.getCoverPartVH().mIvHeadImg, vo.getHouseEntity().getOwner().getAvatarUrl());
                    vh.getCoverPartVH().mTvOwnerUserName.setText(vo.getHouseEntity().getOwner().getNickname());
                    vh.getCoverPartVH().mTvOwnerDate.setText(HereCommentWriteDateUtils.format(vo.getHouseEntity().getCreatedDateEpochSecond()));

                    // The owner's follow status picks both the button text and its background
                    // shape.
                    if (vo.getHouseEntity().getOwner().isFollowStatus()) {
                        vh.getCoverPartVH().mBtnFollow.setText(mContext.getString(R.string.already_follow));
                        vh.getCoverPartVH().mBtnFollow.setBackgroundResource(R.drawable.follow_button_shape_select);
                    } else {
                        vh.getCoverPartVH().mBtnFollow.setText(mContext.getString(R.string.add_follow));
                        vh.getCoverPartVH().mBtnFollow.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                    }


                    // Captures this bind's item, so the callback receives the house row the button
                    // belongs to.
                    vh.getCoverPartVH().mBtnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mHouseDetailClickedCallback != null) {
                                mHouseDetailClickedCallback.onFollowClicked(vo);
                            }
                        }
                    });

                    vh.getCoverPartVH().mIvHeadImg.init(mContext, vo.getHouseEntity().getOwner().getUserId());
                    vh.getCoverPartVH().mTvOwnerUserName.init(mContext, vo.getHouseEntity().getOwner().getUserId());
                    vh.getCoverPartVH().mTvHouseType.setText(vo.getHouseEntity().getHouseMessage().getHouseType());
                    vh.getCoverPartVH().mTvTitle.setText(vo.getHouseEntity().getDesc());
                    vh.getCoverPartVH().mTvAcreage.setText(FormatUtils.formatZeroPoint(vo.getHouseEntity().getHouseMessage().getSquare()) + "平米");
                    // Cost is divided by 10000.0 before formatting to match the ten-thousand-yuan
                    // suffix, e.g. 125000 becomes 12.5.
                    vh.getCoverPartVH().mTvDecorateCost.setText(FormatUtils.formatZeroPoint(vo.getHouseEntity().getHouseMessage().getCost() / 10000.0) + "万元");
                    vh.getCoverPartVH().mTvPreface.setText(vo.getHouseEntity().getPreface());
                    break;
                // The three space modes fall through to the same binding; how they differ comes
                // only from the setMode call above.
                case SPACE_PART_MIDDLE:
                    // no break;
                case SPACE_PART_TITLE:
                    // no break;
                case SPACE_PART_TITLE_MODULE:
                    vh.getSpacePartVH().mTvSpaceName.setText(vo.getHouseShowsBean().getCategory());
                    ImageLoaderUtils.display(mContext, vh.getSpacePartVH().mIvSpaceImg, vo.getHouseShowsBean().getPicture().getFileUrl());
                    vh.getSpacePartVH().mTvSpaceIntro.setText(vo.getHouseShowsBean().getDesc());
                    break;
                case RECOMMEND_PART_START:
                    initRecommendPartVHShowAndCallback(vo, vh);
                    break;
                case RECOMMEND_PART:
                    throw new UnsupportedOperationException();
                default:
                    break;
            }
        } else {
            super.convert(helper, item);
        }
    }

    private void initRecommendPartVHShowAndCallback(HouseDetailVO vo, HouseDetailListItemVH vh) {
        // A fresh nested adapter is created on each bind and receives the house callback, so its
        // item taps can reach the page's callback.
        mHouseDetailYouLikeRVAdapter = new HouseDetailYouLikeRVAdapter(mContext, vo.getRecommendEntity(), mHouseDetailClickedCallback);
        vh.getRecommendPartVH().mRvListYouLike.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A recycled nested RecyclerView keeps its decorations, so without this check each rebind
        // would stack another 10-unit divider.
        if (vh.getRecommendPartVH().mRvListYouLike.getItemDecorationCount() == 0) {
            vh.getRecommendPartVH().mRvListYouLike.addItemDecoration(new LinearHPaddingDividerItemDecoration(mContext, 10f));
        }
        vh.getRecommendPartVH().mRvListYouLike.setAdapter(mHouseDetailYouLikeRVAdapter);
    }

    /**
     * Returns the index of the first item with no house mode whose mode is a comment Mode. For
     * example, [cover, space, space, comment] gives 3. The result is 0 both when the first row is
     * a comment and when no comment row exists.
     */
    public int getCommentAreaAdapterPos() {
        int result = 0, i = 0;
        for (HouseDetailVO vo : mData) {
            if (vo.getHouseDetailMode() == null && vo.getMode().getClass().equals(CommentListItemVH.Mode.class)) {
                result = i;
                break;
            }
            i++;
        }
        return result;
    }

    /**
     * Appends tags to content and colors only the appended part, e.g. content "ab" with tags "#x"
     * colors indices 2 to 4.
     */
    private SpannableString getTagsString(String content, String tags) {
        int start = content.length(),
                end = start + tags.length();
        SpannableString span = new SpannableString(content + tags);
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textColorPrimary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

}
