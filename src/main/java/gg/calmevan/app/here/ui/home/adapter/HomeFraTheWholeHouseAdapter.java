/*
 * Binds AllEntity items to whole-house cards through the quick-adapter library: items of type 1
 * use item_the_whole_house, and convert fills it with the owner, the main picture, the house
 * details and four counters. Like and favourite taps update the card at once from per-bind state
 * and report the action with ids to an optional ICallback, while scan and comment taps only
 * report. Tapping any row opens TheWholeHouseDetailAct with the item's feed id and its like and
 * favourite ids.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.List;

public class HomeFraTheWholeHouseAdapter extends BaseMultiItemQuickAdapter<AllEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Receives counter actions; it may be null, and every call site checks for that.
     */
    ICallback iCallback;

    public HomeFraTheWholeHouseAdapter(Context context, List data, ICallback iCallback) {
        super(data);
        this.mData = data;
        this.mContext = context;
        this.iCallback = iCallback;
        // Maps item type 1 to its layout; the two-argument constructor registers the same single
        // type.
        addItemType(1, R.layout.item_the_whole_house);
    }
    /**
     * Same as the three-argument constructor, but iCallback stays null, and the counter click
     * handlers in convert then skip it.
     */
    public HomeFraTheWholeHouseAdapter(Context context, List data) {
        super(data);
        this.mData = data;
        this.mContext = context;
        addItemType(1, R.layout.item_the_whole_house);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AllEntity item) {
        // The row kind comes from the item type of the bound entity; any other type falls to
        // default and gets only the row click listener below.
        switch (helper.getItemViewType()) {
            case 1:
                // The avatar is loaded from the owner's URL, then the head view and the name view
                // are both initialised with the owner's user id.
                ImageLoaderUtils.displayHead(mContext,(PublicHeadImageView)helper.itemView.findViewById(R.id.theWholeHouse_head_img),item.getOwner().getAvatarUrl());
                ((PublicHeadImageView)helper.itemView.findViewById(R.id.theWholeHouse_head_img)).init(mContext, item.getOwner().getUserId());
                ((PublicNameTextView)helper.itemView.findViewById(R.id.theWholeHouse_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView)helper.itemView.findViewById(R.id.theWholeHouse_user_name)).init(mContext, item.getOwner().getUserId());
                // The image is set only when a main picture URL exists; otherwise the image view
                // is hidden.
                if(item.getContent().getMainPicture().getFileUrl()!=null){
                    TagCardImageView iv = (TagCardImageView)helper.itemView.findViewById(R.id.theWholeHouse_img);
                    // Set VISIBLE first because a reused row may have been hidden for an earlier
                    // item with no picture.
                    iv.setVisibility(View.VISIBLE);
                    iv.setImage(item.getContent().getMainPicture().getFileUrl());
                }else{
                    helper.itemView.findViewById(R.id.theWholeHouse_img).setVisibility(View.GONE);
                }
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(item.getContent().getCreatedDate());
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(item.getContent().getDesc());
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare()+mContext.getString(R.string.square_meter));
                // The follow button and the second date view are hidden on every card.
                helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);
                // Each count is later shown with "" + n, because TextView.setText(int) would take
                // the int as a string resource id.
                final int scan_num = item.getStatistics().getReadCount();
                final int like_num = item.getStatistics().getLikeCount();
                final int favor_num = item.getStatistics().getFavoriteCount();
                final int comment_num = item.getStatistics().getCommentCount();
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_scan_num)).setText(""+scan_num);
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText(""+like_num);
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText(""+favor_num);
                ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_comments_num)).setText(""+comment_num);
                ((ImageView)helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(item.getStatistics().isLikeStatus()?R.drawable.home_icon_likes_clicked:R.drawable.home_icon_likes);
                ((ImageView)helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(item.getStatistics().isFavoriteStatus()?R.drawable.home_icon_favor_clicked:R.drawable.home_icon_favor);
                // One-element arrays let the click listeners change state captured from this bind,
                // since anonymous classes can only capture final locals. Example: like count 5,
                // not liked: a tap shows 6 and sends ADD_LIKES with the feed id; a second tap
                // shows 5 and sends DEL_LIKES with the like id. convert reads the entity, not
                // these arrays, so a later bind shows whatever the entity then holds.
                final boolean[] liked = {item.getStatistics().isLikeStatus()};
                final int[] likes = {like_num};
                final boolean[] favored = {item.getStatistics().isFavoriteStatus()};
                final int[] favors = {favor_num};
                helper.itemView.findViewById(R.id.theWholeHouse_scan_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Counter clicks report the action constant from HomeFraAllAdapter; the
                        // like and favourite ones also pass the ids that HomeFraAllAdapter passes.
                        if(iCallback!=null) iCallback.onCallback(HomeFraAllAdapter.SCAN);
                    }
                });
                // Listeners are replaced on each bind, so a reused row reports for its new item
                // and new arrays.
                helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branch reads the row's current like state and shows the count one
                        // lower or one higher than the last shown value, then flips the state.
                        if(liked[0]){
                            ((ImageView)helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(R.drawable.home_icon_likes);
                            ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText(""+(--likes[0]));
                            // Unliking sends the like id, while liking sends the feed id.
                            if(iCallback!=null) iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES,item.getStatistics().getLikeId());
                        }else{
                            ((ImageView)helper.itemView.findViewById(R.id.theWholeHouse_likes_iv)).setImageResource(R.drawable.home_icon_likes_clicked);
                            // The animation runs only when liking, not when unliking.
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                            ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText(""+(++likes[0]));
                            if(iCallback!=null) iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES,item.getContent().getFeedId());
                        }
                        // The flip comes after both branches, so the next tap takes the other
                        // branch.
                        liked[0] = !liked[0];
                    }
                });
                helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same pattern for favorites, with the same one-step change from the
                        // last shown favorite count.
                        if(favored[0]){
                            ((ImageView)helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(R.drawable.home_icon_favor);
                            ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText(""+(--favors[0]));
                            // Removing a favourite sends the favorite id; adding one sends the
                            // feed id and the feed type.
                            if(iCallback!=null) iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR,item.getStatistics().getFavoriteId());
                        }else{
                            ((ImageView)helper.itemView.findViewById(R.id.theWholeHouse_favor_iv)).setImageResource(R.drawable.home_icon_favor_clicked);
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));
                            ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText(""+(++favors[0]));
                            if(iCallback!=null) iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR,item.getContent().getFeedId(),item.getContent().getFeedType());
                        }
                        favored[0] = !favored[0];
                    }
                });
                // Comment and scan taps change nothing on the card; they only report.
                helper.itemView.findViewById(R.id.theWholeHouse_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(iCallback!=null) iCallback.onCallback(HomeFraAllAdapter.COMMENT);
                    }
                });
                break;
            default:
                break;
        }

        // Set outside the switch, so every row opens the whole-house details.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feed type passed is always FeedType.HOUSE_LAYOUT, not the item's own feed
                // type; the like and favorite ids are read from the entity's statistics at tap
                // time.
                mContext.startActivity(new Intent()
                        .setClass(mContext, TheWholeHouseDetailAct.class)
                        .putExtras(TheWholeHouseDetailAct.createBundle(
                                new TheWholeHouseDetailAct.StartParams(item.getContent().getFeedId(),FeedType.HOUSE_LAYOUT,item.getStatistics().getLikeId(),item.getStatistics().getFavoriteId()))));
            }
        });
    }

}
