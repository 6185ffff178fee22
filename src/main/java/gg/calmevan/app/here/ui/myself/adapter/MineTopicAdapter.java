/*
 * Binds a user's own feed posts into list rows of the item_topic layout, showing the owner's
 * avatar and name, an optional main picture, the description, a tag line, a relative post time and
 * the read, like, favorite and comment counts. Like and favorite taps do not change the item here;
 * they pass an action code and an id to the ICallback given by the owner, so the icons change only
 * when the row is bound again with new statistics. Taps on the comment area or the row start
 * TopicDetailAct for a result with MineTopicAct.REQUESTCODE, which needs the context to be an
 * Activity.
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
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.myself.activity.MineTopicAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.Date;
import java.util.List;

public class MineTopicAdapter extends BaseMultiItemQuickAdapter<MyFeed.ContentBeanX, BaseViewHolder> {
    /**
     * Used for image loading, for initialising the head and name views, and cast to Activity to
     * start the detail screen, so it must be an Activity instance.
     */
    private Context mContext;
    /**
     * Receives like and favorite actions as a HomeFraAllAdapter action code plus ids; the adapter
     * keeps no like or favorite state of its own.
     */
    ICallback iCallback;

    public MineTopicAdapter(Context context, List data, ICallback iCallback) {
        super(data);
        mData = data;
        mContext = context;
        this.iCallback = iCallback;
        // Only view type 1 is mapped to a layout, and convert fills views only in that branch, so
        // items of any other type get no content set here.
        addItemType(1, R.layout.item_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyFeed.ContentBeanX item) {
        // Builds a tag line such as "#a #b " with a trailing space; it stays empty when the tag
        // list is null or empty, which later hides the intro view.
        String tag = "";
        if (item.getContent().getTags() != null) {
            for (int ti = 0; ti < item.getContent().getTags().size(); ti++) {
                tag = tag + "#" + item.getContent().getTags().get(ti) + " ";
            }
        }
        switch (helper.getItemViewType()) {
            case 1:
                ImageLoaderUtils.displayHead(mContext, helper.itemView.findViewById(R.id.topic_head_img), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img)).init(mContext, item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).init(mContext, item.getOwner().getUserId());
                // The picture view is hidden when there is no URL so a reused row does not keep an
                // earlier item's picture; getMainPicture itself is assumed non-null.
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView imageView = helper.itemView.findViewById(R.id.topic_img);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    helper.itemView.findViewById(R.id.topic_img).setVisibility(View.GONE);
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_topic)).setText(item.getContent().getDesc());

                // Works in whole seconds: the millisecond time from Date is divided by 1000 to
                // match the epoch-second creation time.
                long nd = 1000;
                long currentTime = new Date().getTime() / nd;   //获得当前时间的秒数
                long between = currentTime - item.getContent().getCreatedDateEpochSecond();  //获得两个时间的秒数差
                String createDate = "";
                // The first matching bucket wins: a gap of 7 s gives the 10-second label, 45 s the
                // one-minute label, 3599 s gives 59 minutes and 7200 s gives 2 hours. A creation
                // time in the future gives a negative gap and lands in this first label.
                if (between <= 5) {
                    createDate = "刚刚";
                } else if (between <= 10) {
                    createDate = "10秒前";
                } else if (between <= 30) {
                    createDate = "30秒前";
                } else if (between <= 60) {
                    createDate = "1分钟前";
                } else if (between <= 3600) {
                    int minutes = (int) between / 60;
                    createDate = minutes + "分钟前";
                } else if (between <= 24 * 60 * 60) {
                    int hours = (int) between / (60 * 60);
                    createDate = hours + "小时前";
                } else if (between > 24 * 60 * 60) {
                    int days = (int) between / (60 * 60 * 24);
                    if (days == 1) {
                        createDate = "昨天";
                    } else {
                        String publishDate = "" + item.getContent().getCreatedDateEpochSecond();
                        createDate = Tools.getDateFromSeconds(publishDate);
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_date)).setText(createDate);

                // The tag text is HTML-escaped before wrapping, so a character such as < inside a
                // tag stays literal and Html.fromHtml only applies the fixed color.
                String topic = "<font color='#5CA8BA'>" + TextUtils.htmlEncode(tag) + "</font>";
                if (Tools.isEmpty(tag)) {
                    ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setVisibility(View.GONE);
                } else {
                    ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setVisibility(View.VISIBLE);
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setText(Html.fromHtml(topic));
                // The follow button and the second date view of the shared layout are never shown
                // in this list.
                helper.itemView.findViewById(R.id.topic_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.topic_var_date).setVisibility(View.GONE);
                int scan_num = item.getStatistics().getReadCount();//浏览次数
                int like_num = item.getStatistics().getLikeCount();//点赞人数
                int favor_num = item.getStatistics().getFavoriteCount();//收藏人数
                int comment_num = item.getStatistics().getCommentCount();//评论人数
                ((TextView) helper.itemView.findViewById(R.id.topic_scan_num)).setText(scan_num + "");
                ((TextView) helper.itemView.findViewById(R.id.topic_likes_num)).setText(like_num + "");
                ((TextView) helper.itemView.findViewById(R.id.topic_favor_num)).setText(favor_num + "");
                ((TextView) helper.itemView.findViewById(R.id.topic_comments_num)).setText(comment_num + "");
                // Icons show the status stored on the item at bind time; a tap below does not swap
                // them until the row is rebound.
                if (item.getStatistics().isLikeStatus()) {
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes);
                }
                if (item.getStatistics().isFavoriteStatus()) {
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor);
                }

                helper.itemView.findViewById(R.id.topic_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unliking sends the existing like id, while liking plays the icon
                        // animation first and sends the feed id instead.
                        if (item.getStatistics().isLikeStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_likes_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES, item.getContent().getFeedId());
                        }
                    }
                });

                helper.itemView.findViewById(R.id.topic_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a favorite sends the favorite id; adding sends the feed id
                        // together with the item's own feed type.
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_favor_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                    }
                });

                // Opens the detail screen as FeedType.HOUSE_TOPIC whatever the item's own type,
                // passing the current like and favorite ids so it can show and change the same
                // state.
                helper.itemView.findViewById(R.id.topic_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).startActivityForResult(new Intent()
                                .setClass(mContext, TopicDetailAct.class)
                                .putExtras(TopicDetailAct.createBundle(
                                        new TopicDetailAct.StartParams(item.getContent().getFeedId(),
                                                FeedType.HOUSE_TOPIC,
                                                item.getStatistics().getLikeId(),
                                                item.getStatistics().getFavoriteId(),
                                                true))), MineTopicAct.REQUESTCODE);
                    }
                });

                // This row listener is replaced by the identical one assigned after the switch,
                // since a view holds only one click listener.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).startActivityForResult(new Intent()
                                .setClass(mContext, TopicDetailAct.class)
                                .putExtras(TopicDetailAct.createBundle(
                                        new TopicDetailAct.StartParams(item.getContent().getFeedId(),
                                                FeedType.HOUSE_TOPIC,
                                                item.getStatistics().getLikeId(),
                                                item.getStatistics().getFavoriteId(),
                                                true))), MineTopicAct.REQUESTCODE);
                    }
                });

                break;
            default:
                break;
        }

        // Assigned after the switch, so it applies to every view type and overrides the one set
        // for type 1; a row of another type would also open the detail screen.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).startActivityForResult(new Intent()
                        .setClass(mContext, TopicDetailAct.class)
                        .putExtras(TopicDetailAct.createBundle(
                                new TopicDetailAct.StartParams(item.getContent().getFeedId(),
                                        FeedType.HOUSE_TOPIC,
                                        item.getStatistics().getLikeId(),
                                        item.getStatistics().getFavoriteId(),
                                        true))), MineTopicAct.REQUESTCODE);
            }
        });
    }
}
