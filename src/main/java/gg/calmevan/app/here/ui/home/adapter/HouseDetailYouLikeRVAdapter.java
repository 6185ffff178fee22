/*
 * Shows a list of recommended entries. Each row has a main picture, the description, the owner's
 * round avatar and name, and a line with house type and area. The views come from the
 * ButterKnife-bound ViewHolder. A tap on a row passes that row's AllEntity to a
 * HouseDetailRecommendAreaClickCallback. The list given to the constructor is kept and is changed
 * in place by clear and addAll.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.ui.myself.adapter.HouseDetailRVAdapter;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

import java.util.List;

public class HouseDetailYouLikeRVAdapter extends RecyclerView.Adapter<HouseDetailYouLikeRVAdapter.ViewHolder> {

    private Context mContext;
    private List<AllEntity> mData;
    /**
     * May be null. Row taps are then ignored.
     */
    private HouseDetailRVAdapter.HouseDetailRecommendAreaClickCallback mCallback;

    public HouseDetailYouLikeRVAdapter(Context context, List<AllEntity> data, HouseDetailRVAdapter.HouseDetailRecommendAreaClickCallback callback) {
        mContext = context;
        mData = data;
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(mContext).inflate(R.layout.act_house_detail_you_like_list_item, parent, false);
        ViewHolder tmp = new ViewHolder(content);
        // One listener is made per holder, at creation. It finds its row through the tag that
        // onBindViewHolder sets, so a recycled holder reports the row it shows now.
        tmp.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The tag holds the position boxed as an Integer at the last bind, and it is
                    // unboxed here.
                    int pos = (int) v.getTag();
                    mCallback.onRecommendAreaClickCallback(mData.get(pos));
                }
            }
        });
        return tmp;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mContent.setTag(position);
        ImageLoaderUtils.display(mContext, holder.mIvMainImage, mData.get(position).getContent().getMainPicture().getFileUrl());
        holder.mTvRecommendTitleAndTags.setText(mData.get(position).getContent().getDesc());
        ImageLoaderUtils.displayRound(mContext, holder.mIvRecommendHeadImg, mData.get(position).getOwner().getAvatarUrl());
        holder.mTvRecommendUserName.setText(mData.get(position).getOwner().getNickname());
        // Joins the house type and the area with a dot and the square-metre unit. For example,
        // type "A" and area 90 give "A.90平米".
        String recommendInfo = mData.get(position).getContent().getHouseType() + "." + mData.get(position).getContent().getHouseSquare() + "平米";
        holder.mTvRecommendInfo.setText(recommendInfo);
        // The avatar and the name view are both initialised with the same owner user id.
        holder.mIvRecommendHeadImg.init(mContext, mData.get(position).getOwner().getUserId());
        holder.mTvRecommendUserName.init(mContext, mData.get(position).getOwner().getUserId());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * clear and addAll change the shared list without notifying the RecyclerView, so the caller
     * must send the matching notify call.
     */
    public void clear() {
        mData.clear();
    }

    public void addAll(List<AllEntity> data) {
        mData.addAll(data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mContent;
        @Bind(R.id.iv_main_image)
        ImageView mIvMainImage;
        @Bind(R.id.tv_recommend_title_and_tags)
        TextView mTvRecommendTitleAndTags;
        @Bind(R.id.iv_recommend_head_img)
        PublicHeadImageView mIvRecommendHeadImg;
        @Bind(R.id.tv_recommend_user_name)
        PublicNameTextView mTvRecommendUserName;
        @Bind(R.id.tv_recommend_info)
        TextView mTvRecommendInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            mContent = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
