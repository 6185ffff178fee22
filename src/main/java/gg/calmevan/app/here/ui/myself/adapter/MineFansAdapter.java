/*
 * Shows the user's fans in a RecyclerView, one row per list entry, with avatar, nickname, city and
 * district. Every position reports one view type, for which onCreateViewHolder inflates the fans
 * row into a MineFansHolder. Tapping a row opens OtherHomeAct2 for that fan's user id.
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
 * 我的粉丝适配器
 */
public class MineFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only value getItemViewType returns and the only type onCreateViewHolder builds a holder
     * for.
     */
    private final int MINE_FANS_VIEW_TYPE = 2;
    private Context mContext;

    /**
     * Stored as passed in, not copied, so the count and binding read the caller's list.
     */
    List<FansList.ContentBean> mData;

    public MineFansAdapter(Context context, List<FansList.ContentBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MineFansHolder){
            // City and district are read through getAddress directly, so each entry needs a
            // non-null address.
            ImageLoaderUtils.display(mContext, ((MineFansHolder) holder).mine_fans_head_img, mData.get(position).getAvatarUrl());
            ((MineFansHolder) holder).mine_fans_user_name.setText(mData.get(position).getNikeName());
            ((MineFansHolder) holder).mine_fans_city.setText(mData.get(position).getAddress().getCity());
            ((MineFansHolder) holder).mine_fans_area.setText(mData.get(position).getAddress().getDistrict());
            ((MineFansHolder) holder).mine_fans_user_name.init(mContext,mData.get(position).getUserId());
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
        return MINE_FANS_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == MINE_FANS_VIEW_TYPE){
            // Any view type other than MINE_FANS_VIEW_TYPE leaves the holder null.
            View view = getView(R.layout.mine_fans_item);
            holder = new MineFansHolder(view);
        }

        return holder;
    }

    private View getView(int layoutId){
        // Inflating with a null root means the row layout's own layout_ attributes are not
        // applied.
        View view = View.inflate(mContext,layoutId,null);
        return view;
    }

    public static class MineFansHolder extends RecyclerView.ViewHolder{

        /**
         * 粉丝头像
         */
        PublicHeadImageView mine_fans_head_img;
        /**
         * 粉丝名字
         */
        PublicNameTextView mine_fans_user_name;
        /**
         * 粉丝所在城市
         */
        TextView mine_fans_city;
        /**
         * 粉丝所属区县
         */
        TextView mine_fans_area;

        /**
         * Looks up the four views once so each bind can set them without further lookups.
         */
        public MineFansHolder(View itemView) {
            super(itemView);

            mine_fans_head_img = (PublicHeadImageView) itemView.findViewById(R.id.mine_fans_head_img);
            mine_fans_user_name = (PublicNameTextView) itemView.findViewById(R.id.mine_fans_user_name);
            mine_fans_city = (TextView) itemView.findViewById(R.id.mine_fans_city);
            mine_fans_area = (TextView) itemView.findViewById(R.id.mine_fans_area);
        }
    }
}
