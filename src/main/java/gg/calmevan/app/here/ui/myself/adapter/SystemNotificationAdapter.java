/*
 * Shows system notification messages in a RecyclerView, one row per message, with the sender's
 * round avatar, nickname, title and a relative time. onCreateViewHolder inflates a single layout
 * into a SystemNotificationHolder, and onBindViewHolder fills it from the message at that
 * position. Tapping a row opens ArticleDetailAct with the message's target id as the article id.
 * The constructor keeps the caller's list, so its size at each call sets getItemCount.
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
import cn.alrelio.app.common.z.utils.Tools;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.SystemMessages;
import gg.calmevan.app.here.ui.home.activity.ArticleDetailAct;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

import java.util.Date;
import java.util.List;

public class SystemNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<SystemMessages.ContentBean> mData;
    //每种item的类型
    private final int SYSTEM_NOTIFICATION_VIEW_TYPE = 2;
    private Context mContext;

    public SystemNotificationAdapter(Context mContext, List<SystemMessages.ContentBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SystemNotificationHolder) {
            // The loop runs once per message, but apart from the first date text every step reads
            // the message at position, and the date view is set last in each pass, so the row ends
            // up showing its own message's relative time.
            for (int i = 0; i < mData.size(); i++) {
                ((SystemNotificationHolder) holder).system_message_date.setText(mData.get(i).getCreatedDate());
                ImageLoaderUtils.displayRound(mContext, ((SystemNotificationHolder) holder).system_message_head_img, mData.get(position).getFromUserAvatarUrl());
                ((SystemNotificationHolder) holder).system_message_user_name.setText(mData.get(position).getFromUserNikename());
                ((SystemNotificationHolder) holder).system_message_status.setText(mData.get(position).getTitle());

                Date date = new Date();
                // Current time in whole seconds, to match the message's epoch-second creation
                // time.
                long currentTime = date.getTime() / 1000;
                // Age in seconds; a message created 125 seconds ago gives 125, shown below as
                // "2分钟前" because 125 / 60 is 2.
                long creationTimes = currentTime - mData.get(position).getCreatedDateEpochSecond();
                String times = "";
                // Buckets run upward: up to 5 s is "just now", up to 10, 30 and 60 s use fixed
                // labels, up to an hour counts whole minutes, and up to a day counts whole hours
                // (7200 gives 2). A negative age also lands in the first bucket.
                if (creationTimes <= 5) {
                    times = "刚刚";
                } else if (creationTimes <= 10) {
                    times = "10秒前";
                } else if (creationTimes <= 30) {
                    times = "30秒前";
                } else if (creationTimes <= 60) {
                    times = "1分钟前";
                } else if (creationTimes <= 3600) {
                    times = (int) creationTimes / 60 + "分钟前";
                } else if (creationTimes <= 86400) {
                    times = (int) creationTimes / 3600 + "小时前";
                } else if (creationTimes > 86400) {
                    // Ages from 86401 to 172799 seconds divide to 1 and show "yesterday"; older
                    // ones show a date that Tools.getDateFromSeconds builds from the creation
                    // seconds passed as text.
                    if ((int) creationTimes / 86400 == 1) {
                        times = "昨天";
                    } else {
                        times = Tools.getDateFromSeconds(mData.get(position).getCreatedDateEpochSecond() + "");
                    }
                }
                ((SystemNotificationHolder) holder).system_message_date.setText(times);
            }
            // position is captured at bind time, so the click opens the article of whichever
            // message sat at that index when the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(mContext, ArticleDetailAct.class);
                    bundle.putString("articleId", mData.get(position).getTargetId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {
        return SYSTEM_NOTIFICATION_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns this type, so a holder is always built; any other type
        // would return null.
        if (viewType == SYSTEM_NOTIFICATION_VIEW_TYPE) {
            View view = getView(R.layout.mine_message_about_me_item);
            holder = new SystemNotificationHolder(view);
        }
        return holder;
    }

    private View getView(int resId) {
        View view = View.inflate(mContext, resId, null);
        return view;
    }

    public static class SystemNotificationHolder extends RecyclerView.ViewHolder {
        PublicNameTextView system_message_user_name;
        PublicHeadImageView system_message_head_img;
        TextView system_message_date;
        TextView system_message_status;

        /**
         * Looks up the four row views once by id, so later binds do not search the layout again.
         */
        public SystemNotificationHolder(View itemView) {
            super(itemView);
            system_message_head_img = (PublicHeadImageView) itemView.findViewById(R.id.about_me_head_img);
            system_message_user_name = (PublicNameTextView) itemView.findViewById(R.id.about_me_user_name);
            system_message_status = (TextView) itemView.findViewById(R.id.about_me_status);
            system_message_date = (TextView) itemView.findViewById(R.id.about_me_date);

        }
    }
}
