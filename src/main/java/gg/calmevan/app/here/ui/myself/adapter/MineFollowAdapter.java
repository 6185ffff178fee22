/*
 * Shows the users the current user follows in a RecyclerView, one row per list entry, with avatar,
 * nickname, city and district. Every position reports one view type, for which onCreateViewHolder
 * inflates the follow row into a MineFollowHolder. Both the avatar and the name view are given the
 * entry's user id, and tapping a row opens OtherHomeAct2 for that user.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.FansList;
import gg.calmevan.app.here.ui.myself.activity.OtherHomeAct2;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

import java.util.List;

/**
 * 我的关注适配器
 */
public class MineFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only value getItemViewType returns and the only type onCreateViewHolder builds a holder
     * for.
     */
    private final int MINE_FOLLOW_VIEW_TYPE = 2;
    private Context mContext;
    /**
     * Stored as passed in, not copied, so the count and binding read the caller's list; entries
     * use the same bean type as the fans list.
     */
    List<FansList.ContentBean> mData;

    public MineFollowAdapter(Context context, List<FansList.ContentBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MineFollowHolder){
            // City and district are read through getAddress directly, so each entry needs a
            // non-null address.
            ImageLoaderUtils.display(mContext, ((MineFollowHolder) holder).mine_follow_head_img, mData.get(position).getAvatarUrl());
            ((MineFollowHolder) holder).mine_follow_user_name.setText(mData.get(position).getNikeName());
            ((MineFollowHolder) holder).mine_follow_city.setText(mData.get(position).getAddress().getCity());
            ((MineFollowHolder) holder).mine_follow_area.setText(mData.get(position).getAddress().getDistrict());
            ((MineFollowHolder) holder).mine_follow_head_img.init(mContext,mData.get(position).getUserId());
            ((MineFollowHolder) holder).mine_follow_user_name.init(mContext,mData.get(position).getUserId());
            // The listener keeps the position from this bind and reads the user id from mData when
            // clicked, passing it as the userId extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",mData.get(position).getUserId());
                    intent.putExtras(bundle);
                    intent.setClass(mContext, OtherHomeAct2.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return MINE_FOLLOW_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == MINE_FOLLOW_VIEW_TYPE){
            // Any view type other than MINE_FOLLOW_VIEW_TYPE leaves the holder null.
            View view = getView(R.layout.mine_follow_item);
            holder = new MineFollowHolder(view);
        }

        return holder;
    }

    private View getView(int layoutId){
        // Inflating with a null root means the row layout's own layout_ attributes are not
        // applied.
        View view = View.inflate(mContext,layoutId,null);
        return view;
    }

    public static class MineFollowHolder extends RecyclerView.ViewHolder{

        /**
         * 关注头像
         */
        PublicHeadImageView mine_follow_head_img;
        /**
         * 关注名字
         */
        PublicNameTextView mine_follow_user_name;
        /**
         * 关注城市
         */
        TextView mine_follow_city;
        /**
         * 关注所属区县
         */
        TextView mine_follow_area;

        /**
         * Looks up the four views once so each bind can set them without further lookups.
         */
        public MineFollowHolder(View itemView) {
            super(itemView);

            mine_follow_head_img = (PublicHeadImageView) itemView.findViewById(R.id.mine_follow_head_img);
            mine_follow_user_name = (PublicNameTextView) itemView.findViewById(R.id.mine_follow_user_name);
            mine_follow_city = (TextView) itemView.findViewById(R.id.mine_follow_city);
            mine_follow_area = (TextView) itemView.findViewById(R.id.mine_follow_area);
        }
    }
}
