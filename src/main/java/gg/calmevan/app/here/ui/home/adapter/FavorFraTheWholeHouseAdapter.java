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
 * Shows favourited whole-house entries in a single view type (1, item_the_whole_house).
 */
public class FavorFraTheWholeHouseAdapter extends BaseMultiItemQuickAdapter<MyFavor.ContentBeanX, BaseViewHolder> {

    private Context mContext;
    /**
     * No setter is shown for this callback. It must be assigned before any counter tap, because
     * every counter listener calls it without a null check.
     */
    ICallback iCallback;

    public FavorFraTheWholeHouseAdapter(Context context, List data) {
        super(data);
        mData = data;
        // This field hides the base class's context, so the Context passed in is the one used for
        // image loading and for starting TheWholeHouseDetailAct.
        mContext = context;
        this.addItemType(1, R.layout.item_the_whole_house);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyFavor.ContentBeanX item) {
        switch (helper.getItemViewType()) {
            case 1:

                ImageLoaderUtils.displayHead(mContext, (PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img)).init(mContext,item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).init(mContext,item.getOwner().getUserId());

                // Only the URL is null-checked, so getContent() and getMainPicture() must be
                // non-null. getOwner() and getStatistics() are also dereferenced unchecked.
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView iv = (TagCardImageView) helper.itemView.findViewById(R.id.theWholeHouse_img);
                    iv.setImage(item.getContent().getMainPicture().getFileUrl());
                }


                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(item.getContent().getCreatedDate());
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(item.getContent().getDesc());
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare() + mContext.getString(R.string.square_meter));
                // In the favourites list the follow button and the var-date label are always
                // hidden.
                helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);

                // The counts are captured once per bind. A like or favour tap shows this snapshot
                // ±1. For example, like_num 5 shows 6 on add and 4 on remove, whatever was shown
                // before.
                final int scan_num = item.getStatistics().getReadCount();
                final int like_num = item.getStatistics().getLikeCount();
                final int favor_num = item.getStatistics().getFavoriteCount();
                final int comment_num = item.getStatistics().getCommentCount();

                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_scan_num)).setText("" + scan_num);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText("" + like_num);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText("" + favor_num);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_comments_num)).setText("" + comment_num);


                helper.itemView.findViewById(R.id.theWholeHouse_scan_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iCallback.onCallback(HomeFraAllAdapter.SCAN);
                    }
                });

                helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current status flag decides the branch. The icon and count change on
                        // screen before the callback runs. This class never updates the flag
                        // itself, so a second tap takes the same branch until the item is rebound
                        // with new statistics.
                        if (item.getStatistics().isLikeStatus()) {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(R.drawable.home_icon_likes);
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText("" + (like_num - 1));
                            // Only the action constant is passed, not the item or any id, so the
                            // receiver must resolve which entry was tapped.
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES);
                        } else {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(R.drawable.home_icon_likes_clicked);
                            // The like animation is reused for the favour icon.
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText("" + (like_num + 1));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES);
                        }
                    }
                });

                helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same snapshot rule as likes, applied to favorite_num and
                        // isFavoriteStatus.
                        if (item.getStatistics().isFavoriteStatus()) {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(R.drawable.home_icon_favor);
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText("" + (favor_num - 1));
                            iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR);
                        } else {
                            ((ImageView) helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(R.drawable.home_icon_favor_clicked);
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));
                            ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText("" + (favor_num + 1));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR);
                        }
                    }
                });

                helper.itemView.findViewById(R.id.theWholeHouse_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iCallback.onCallback(HomeFraAllAdapter.COMMENT);
                    }
                });

                break;
        }
        // A tap on the whole row opens the whole-house details of the favourited feed.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(item.getContent().getFeedId(),
                        FeedType.HOUSE_LAYOUT, item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()));
                intent.putExtras(b);
                intent.setClass(mContext, TheWholeHouseDetailAct.class);
                mContext.startActivity(intent);
            }
        });
    }
}
