/*
 * Binds each feed entry into a card row showing the avatar and nickname, the main picture with at
 * most one tag marker, the description followed by colored hashtags, a relative post time, and
 * read, like, favorite and comment counts. convert runs for every bound row, but views are filled
 * only for view type 1. The row tap listener set after the switch applies to every type. Like and
 * favorite taps only animate an icon and pass an action code and an id to the ICallback given to
 * the constructor. Detail screens open through startActivityForResult on the Context, so the
 * Context has to be an Activity.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.z.utils.Tools;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.data.entity.base.DirectionType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.myself.activity.MineLookMapAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;
import gg.calmevan.app.here.widget.TagCardView;

import java.util.Date;
import java.util.List;

public class MineLookMapAdapter extends BaseMultiItemQuickAdapter<MyFeed.ContentBeanX, BaseViewHolder> {

    /**
     * Shared by every bound row: it loads images, initializes the head and name views and starts
     * the detail screens.
     */
    private Context mContext;
    /**
     * Receives every like and favorite action from any row. It is package-private and set once by
     * the constructor.
     */
    ICallback iCallback;

    public MineLookMapAdapter(Context context, List data, ICallback iCallback) {
        super(data);
        // The base adapter reads rows from the caller's list object itself, not a copy, so changes
        // the caller makes to it show once the adapter is notified.
        mData = data;
        mContext = context;
        this.iCallback = iCallback;

        // Only view type 1 is mapped to a layout, and convert fills views only for that type.
        // Entries of any other type get none of the case 1 binding.
        addItemType(1, R.layout.item_look_map);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFeed.ContentBeanX item) {
        // Builds the hashtag suffix from the tags: each becomes "#" plus its escaped text plus a
        // space, so tags ["sofa", "a&b"] give "#sofa #a&amp;b ". A null tag list leaves it empty,
        // and the color span then wraps nothing.
        String tag = "";
        if (item.getContent().getTags() != null) {
            for (int i = 0; i < item.getContent().getTags().size(); i++) {
                tag += "#" + TextUtils.htmlEncode(String.valueOf(item.getContent().getTags().get(i))) + " ";
            }
        }

        // The description and tags are HTML-encoded, so Html.fromHtml parses only the tag span
        // markup and shows their text literally.
        String html=TextUtils.htmlEncode(String.valueOf(item.getContent().getDesc())) + " <font color='#5CA8BA'>" + tag  + "</font>";


        switch (helper.getItemViewType()) {
            case 1:
                // The owner's avatar and nickname fill the header, and init also hands both views
                // the owner's user id.
                ImageLoaderUtils.displayHead(mContext, ((PublicHeadImageView) helper.itemView.findViewById(R.id.lookmap_head_img)), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.lookmap_head_img)).init(mContext,item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.lookmap_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.lookmap_user_name)).init(mContext,item.getOwner().getUserId());
                TagCardImageView imageView = (TagCardImageView) helper.itemView.findViewById(R.id.lookmap_img);
                imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                // Only the first picture label is drawn.
                if (item.getContent().getPictureLabels().size() != 0) {
                    // The label's x and y are narrowed from double to float for makeTagCard, which
                    // gets index 0 for this single marker.
                    double labelsX = item.getContent().getPictureLabels().get(0).getX();
                    double labelsY = item.getContent().getPictureLabels().get(0).getY();
                    // Only DirectionType.LEFT shows the card on the left; any other direction
                    // value shows it on the right.
                    if (item.getContent().getPictureLabels().get(0).getDirection().equals(DirectionType.LEFT)) {
                        imageView.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) labelsX, (float) labelsY, TagCardView.SHOW_LEFT);
                    } else {
                        imageView.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) labelsX, (float) labelsY, TagCardView.SHOW_RIGHT);
                    }
                }

                // Age is counted in whole seconds: the current time in milliseconds divided by
                // 1000, minus the stored creation epoch second.
                Date date = new Date();//new 一个当前时间
                long currentTime = date.getTime() / 1000L;
                long creationTime = currentTime - item.getContent().getCreatedDateEpochSecond();
                String times = "";
                // Buckets are checked in order and the first match wins: ages up to 5, 10, 30 and
                // 60 seconds get fixed labels. A creation time ahead of the device clock gives a
                // negative age and also lands in the first bucket.
                if (creationTime <= 5) {
                    times = "刚刚";
                } else if (creationTime <= 10) {
                    times = "10秒前";
                } else if (creationTime <= 30) {
                    times = "30秒前";
                } else if (creationTime <= 60) {
                    times = "1分钟前";
                } else if (creationTime <= 60 * 60) {
                    // Whole minutes, truncated: an age of 150 s gives 2, and exactly 3600 s still
                    // shows 60 minutes.
                    int timing = (int) creationTime / 60;
                    times = timing + "分钟前";
                } else if (creationTime <= 60 * 60 * 24) {
                    // Whole hours, truncated: 4000 s gives 4000 / 60 / 60 = 1 hour.
                    int timing = (int) creationTime / 60 / 60;
                    times = timing + "小时前";
                } else if (creationTime > 60 * 60 * 24) {
                    // Whole days, truncated from elapsed seconds rather than calendar dates:
                    // 100000 s gives 1 and the yesterday label, while 200000 s gives 2 and falls
                    // through to the formatted date.
                    int timing = (int) creationTime / 60 / 60 / 24;
                    if (timing == 1) {
                        times = "昨天";
                    } else {
                        // The creation second is passed as a decimal string.
                        times = Tools.getDateFromSeconds("" + item.getContent().getCreatedDateEpochSecond());
                    }
                }

                ((TextView) helper.itemView.findViewById(R.id.lookmap_date)).setText(times);
                ((TextView) helper.itemView.findViewById(R.id.lookmap_tv_intro)).setText(Html.fromHtml(html));

                // The follow button and the var_date view are hidden on every type 1 row of this
                // list.
                helper.itemView.findViewById(R.id.lookmap_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.lookmap_var_date).setVisibility(View.GONE);
                //获取扫描数
                int scan_num = item.getStatistics().getReadCount();
                //获取点赞数LikeCount
                int like_num = item.getStatistics().getLikeCount();
                //获取收藏数FavoriteCount
                int favor_num = item.getStatistics().getFavoriteCount();
                //获取评论数CommentCount
                int comment_num = item.getStatistics().getCommentCount();
                ((TextView) helper.itemView.findViewById(R.id.lookmap_scan_num)).setText(scan_num + "");
                ((TextView) helper.itemView.findViewById(R.id.lookmap_likes_num)).setText(like_num + "");
                ((TextView) helper.itemView.findViewById(R.id.lookmap_favor_num)).setText(favor_num + "");
                ((TextView) helper.itemView.findViewById(R.id.lookmap_comments_num)).setText(comment_num + "");
                // The icon shows the like state at bind time. The tap handler below changes
                // neither the icon nor the count, so both show new state only after this row is
                // bound again with updated statistics.
                if (item.getStatistics().isLikeStatus()) {
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes);
                }

                //点赞
                helper.itemView.findViewById(R.id.lookmap_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like state is read at tap time, not at bind time. An existing like
                        // is removed by its like id. A new like is added by the feed id, with the
                        // icon animated first.
                        if (item.getStatistics().isLikeStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_likes_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES, item.getContent().getFeedId());
                        }
                    }
                });
                //收藏
                if (item.getStatistics().isFavoriteStatus()) {
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor);
                }
                helper.itemView.findViewById(R.id.lookmap_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a favorite sends the favorite id. Adding one sends both the
                        // feed id and the feed type, unlike the like action, which sends only the
                        // feed id.
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_favor_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                    }
                });
                //评论
                helper.itemView.findViewById(R.id.lookmap_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    // mContext must be an Activity, or the cast fails on click. The comment area
                    // opens the same detail screen as a row tap.
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).startActivityForResult(new Intent().setClass(mContext, LookMapDetailAct.class).putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(
                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId(), true)))
                                , MineLookMapAct.REQUEST_CODE);
                    }
                });

                //跳转到详情
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).startActivityForResult(new Intent().setClass(mContext, LookMapDetailAct.class).putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(
                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId(), true)))
                                , MineLookMapAct.REQUEST_CODE);
                    }
                });

                break;

            default:
                break;
        }


        // This replaces the row listener set in case 1, so it is the one a row tap runs for every
        // item type. Both open the same screen.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            // The detail screen gets the feed id and type, the current like and favorite ids and a
            // true flag. Its result comes back to the Activity under MineLookMapAct.REQUEST_CODE.
            @Override
            public void onClick(View v) {
                ((Activity) mContext).startActivityForResult(new Intent().setClass(mContext, LookMapDetailAct.class).putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(
                        item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId(), true)))
                        , MineLookMapAct.REQUEST_CODE);
            }
        });
    }

}
