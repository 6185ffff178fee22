/*
 * Shows a user's favourited whole-house feeds as rows of one layout and lets the user like,
 * unlike, favour and unfavour them in place. convert fills each row from the bean's owner, content
 * and statistics. It then wires counter listeners that change the icon and count on screen and
 * report the action and an id to iCallback. Like and favour state lives in per-bind arrays shared
 * by the listeners, so it restarts from the bean whenever the row is bound again. A tap on the row
 * opens the house details.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.List;

/**
 * Rows are MyFavor.ContentBeanX beans. Only item type 1 has a layout and bindings, though the row
 * tap listener is set whatever the type.
 */
public class FavorFraTheWholeHouseAdapter extends BaseMultiItemQuickAdapter<MyFavor.ContentBeanX, BaseViewHolder> {

    private Context mContext;
    /**
     * No setter is shown for this callback. While it is null, the counter listeners skip it.
     */
    ICallback iCallback;

    public FavorFraTheWholeHouseAdapter(Context context, List data) {
        super(data);
        mData = data;
        // This field hides the base class's context, so the Context passed in is the one used for
        // image loading and for starting TheWholeHouseDetailAct.
        mContext = context;
        // This is the only type registered, so every row the switch binds uses
        // item_the_whole_house.
        this.addItemType(1, R.layout.item_the_whole_house);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyFavor.ContentBeanX item) {
        switch (helper.getItemViewType()) {
            case 1:

                // Owner, content, main picture and statistics are read without null checks, so
                // each bean must carry all of them.
                ImageLoaderUtils.displayHead(mContext, (PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img)).init(mContext,item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).init(mContext,item.getOwner().getUserId());

                // Visibility is set in both branches because rows are recycled. A row hidden for a
                // bean without a picture must be shown again for the next bean that has one.
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView iv = (TagCardImageView) helper.itemView.findViewById(R.id.theWholeHouse_img);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    helper.itemView.findViewById(R.id.theWholeHouse_img).setVisibility(View.GONE);
                }


                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(item.getContent().getCreatedDate());
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(item.getContent().getDesc());
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare() + mContext.getString(R.string.square_meter));
                // The follow button and the second date view are hidden in every row of this list.
                // The area text above has the square-meter unit appended, so 120 shows as 120
                // followed by that string.
                helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);

                // The counts are captured once per bind. A like or favour tap shows the last
                // shown count ±1. For example, like_num 5 shows 6 on add, then 5 on remove.
                final int scan_num = item.getStatistics().getReadCount();
                final int like_num = item.getStatistics().getLikeCount();
                final int favor_num = item.getStatistics().getFavoriteCount();
                final int comment_num = item.getStatistics().getCommentCount();

                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_scan_num)).setText("" + scan_num);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText("" + like_num);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText("" + favor_num);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_comments_num)).setText("" + comment_num);
                ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(item.getStatistics().isLikeStatus() ? R.drawable.home_icon_likes_clicked : R.drawable.home_icon_likes);
                ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(item.getStatistics().isFavoriteStatus() ? R.drawable.home_icon_favor_clicked : R.drawable.home_icon_favor);
                // The icons above start from the same bound states as these arrays. One-element
                // arrays let the anonymous listeners change state that Java would otherwise need
                // to be final. Each bind makes new arrays, so taps are forgotten on rebind and
                // state restarts from the bean's statistics, which these listeners don't change.
                final boolean[] liked = {item.getStatistics().isLikeStatus()};
                final int[] likes = {like_num};
                final boolean[] favored = {item.getStatistics().isFavoriteStatus()};
                final int[] favors = {favor_num};


                helper.itemView.findViewById(R.id.theWholeHouse_scan_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scan taps report the action only, with no id.
                        if (iCallback != null) iCallback.onCallback(HomeFraAllAdapter.SCAN);
                    }
                });

                helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's current like state decides the branch. The icon and count
                        // change on screen before the callback runs, then the state is flipped,
                        // so a second tap takes the other branch.
                        if (liked[0]) {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(R.drawable.home_icon_likes);
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText("" + (--likes[0]));
                            // As in the other feed adapters, removal passes the like id and adding
                            // the feed id.
                            if (iCallback != null) iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(R.drawable.home_icon_likes_clicked);
                            // The bounce plays only when a like is added, not when one is removed.
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText("" + (++likes[0]));
                            if (iCallback != null) iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES, item.getContent().getFeedId());
                        }
                        liked[0] = !liked[0];
                    }
                });

                helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as likes, applied to the favourite count and state.
                        if (favored[0]) {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(R.drawable.home_icon_favor);
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText("" + (--favors[0]));
                            // Removal passes the favourite id, not the feed id.
                            if (iCallback != null) iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(R.drawable.home_icon_favor_clicked);
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText("" + (++favors[0]));
                            // Adding a favourite also passes the feed type, which adding a like
                            // does not.
                            if (iCallback != null) iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                        favored[0] = !favored[0];
                    }
                });

                helper.itemView.findViewById(R.id.theWholeHouse_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comment taps, like scan taps, carry no id.
                        if (iCallback != null) iCallback.onCallback(HomeFraAllAdapter.COMMENT);
                    }
                });

                break;
        }
        // A tap on the whole row opens the whole-house details of the favourited feed.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The feed type is fixed to HOUSE_LAYOUT rather than read from the bean. The like
                // and favourite ids come from the bound statistics, so they don't reflect taps
                // made since the bind.
                Bundle b = TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(item.getContent().getFeedId(),
                        FeedType.HOUSE_LAYOUT, item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()));
                intent.putExtras(b);
                intent.setClass(mContext, TheWholeHouseDetailAct.class);
                mContext.startActivity(intent);
            }
        });
    }
}
