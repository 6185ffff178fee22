/*
 * Binds a list of feed entries into three card layouts, chosen by each entry's item type: 1 for a
 * topic card, 2 for a picture card with one tag label, and 3 for a whole-house card with house
 * type and area. For every bound row, convert fills the author header, a relative creation time,
 * the tag text and four counters, then installs click listeners. Like and favourite taps are not
 * applied here; they are reported to the ICallback given to the constructor, with an ADD or DEL
 * tag and an id, so the shown icons and counts change only when the entries are bound again. Taps
 * on the comment counter or on the card itself start the detail activity that matches the card's
 * type.
 */
package gg.calmevan.app.here.ui.myself.adapter;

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
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;
import gg.calmevan.app.here.widget.TagCardView;

import java.util.Date;
import java.util.List;

/**
 * Each entry's item type must be 1, 2 or 3, because only these are registered with a layout in the
 * constructor and convert's switch has no default case, so a row of any other type is left
 * unbound.
 */
public class MineHomeAdapter2 extends BaseMultiItemQuickAdapter<MyFeed.ContentBeanX, BaseViewHolder> {
    /**
     * Used to load avatars, to read the square-metre string resource and to start the detail
     * activities.
     */
    private Context mContext;
    //传递的'tag'
    public static String SCAN = "SCAN";
    public static String LIKES = "LIKES";
    public static String FAVOR = "FAVOR";
    public static String COMMENT = "COMMENT";
    public static String ADD_LIKES = "ADD_LIKES";
    /**
     * The ADD_ and DEL_ tags are the first argument of iCallback.onCallback from the like and
     * favourite taps; DEL_ calls carry the existing like or favourite id and ADD_ calls carry the
     * feed id. These are public static fields without final, so other code can reassign them.
     */
    public static String DEL_LIKES = "DEL_LIKES";
    public static String ADD_FAVOR = "ADD_FAVOR";
    public static String DEL_FAVOR = "DEL_FAVOR";
    /**
     * Receives every like and favourite tap from the click listeners, which run on the main
     * thread; it is used without a null check, so the constructor needs a real instance.
     */
    ICallback iCallback;

    /**
     * data becomes the adapter's backing list through super; the three addItemType calls must run
     * before the first bind, so that each item type already has its layout when rows are created.
     */
    public MineHomeAdapter2(Context context, List<MyFeed.ContentBeanX> data, ICallback iCallback) {
        super(data);
        mContext = context;
        this.iCallback = iCallback;
        addItemType(1, R.layout.item_topic);
        addItemType(2, R.layout.item_look_map);
        addItemType(3, R.layout.item_the_whole_house);
    }

    /**
     * Called by the base adapter for every row it binds, including recycled rows. Every text,
     * image, visibility and listener is set again here, so nothing from a previous entry survives
     * in a reused view. item is final because the anonymous listeners below capture it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MyFeed.ContentBeanX item) {

        // Builds the tag text: each tag is HTML-encoded and written as '#tag ' with a trailing
        // space. For tags [sofa, oak], tag becomes "#sofa #oak ". A null list leaves it empty,
        // which gives an empty coloured span.
        String tag = "";
        if (item.getContent().getTags() != null) {
            for (int i = 0; i < item.getContent().getTags().size(); i++) {
                // String.valueOf turns a null element into the text "null" instead of throwing,
                // and htmlEncode stops characters such as < in a tag from being read as markup by
                // Html.fromHtml.
                tag = tag + "#" + TextUtils.htmlEncode(String.valueOf(item.getContent().getTags().get(i))) + " ";
            }
        }
        // The description followed by the coloured tags, parsed with Html.fromHtml. The
        // description and tags are HTML-encoded, so their text is shown literally. Types 2 and 3
        // use this string; type 1 shows the tags alone.
        String html = TextUtils.htmlEncode(String.valueOf(item.getContent().getDesc())) + " <font color='#5CA8BA'>" + tag + "</font>";
        // The view type comes from the entry's item type through the base adapter. The three cases
        // repeat the same steps with ids prefixed topic_, lookmap_ or theWholeHouse_, so a change
        // to one card usually needs the same change in the other two.
        switch (helper.getItemViewType()) {
            case 1:

                // Both header views receive the owner's user id through init, as well as the
                // avatar URL or nickname they display.
                ImageLoaderUtils.displayHead(mContext, helper.itemView.findViewById(R.id.topic_head_img)
                        , item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img)).init(mContext, item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).init(mContext, item.getOwner().getUserId());
                // Cards without an image URL hide the image view. The VISIBLE call in the other
                // branch is needed because a recycled row may have been hidden by an earlier
                // entry.
                if ((item.getContent().getMainPicture().getFileUrl() != null)) {
                    TagCardImageView tagCard = helper.itemView.findViewById(R.id.topic_img);
                    tagCard.setVisibility(View.VISIBLE);
                    tagCard.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    helper.itemView.findViewById(R.id.topic_img).setVisibility(View.GONE);
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_topic)).setText(item.getContent().getDesc());
                Date d = new Date();
                String date = "";
                // createdSecond is the age in whole seconds: now minus the entry's epoch second.
                // The first matching bound wins. Ages up to 5 s show the first label, and ages up
                // to 10 s and 30 s show fixed labels. Ages up to 60 s show one minute, then come
                // whole minutes, whole hours, yesterday for one full day, and a formatted date
                // beyond that. A creation time in the future gives a negative age and lands in the
                // first branch.
                long curSecond = d.getTime() / 1000;    //ms-->s
                long createdSecond = curSecond - item.getContent().getCreatedDateEpochSecond();
                if (createdSecond <= 5) {
                    date = "刚刚";
                } else if (createdSecond <= 10) {
                    date = "10秒前";
                } else if (createdSecond <= 30) {
                    date = "30秒前";
                } else if (createdSecond <= 60) {
                    date = "1分钟前";
                } else if (createdSecond <= 3600) {
                    // The cast to int applies to createdSecond before the division. An age of 3599
                    // s gives 59 minutes, and an age of exactly 3600 s still takes this branch and
                    // gives 60 minutes.
                    int min = (int) createdSecond / 60;
                    date = min + "分钟前";
                } else if (createdSecond <= 86400) {
                    // An age of 7300 s gives 7300 / 3600 = 2 hours. An age of exactly 86400 s
                    // gives 24 hours, because the day branch starts only above 86400.
                    int hour = (int) createdSecond / 3600;
                    date = hour + "小时前";
                } else if (createdSecond > 86400) {
                    int day = (int) createdSecond / 86400;
                    // day is a whole-day count, so ages from 86401 to 172799 s show yesterday.
                    // From 172800 s on, the text comes from Tools.getDateFromSeconds, which is
                    // given the epoch second as a string.
                    if (day == 1) {
                        date = "昨天";
                    } else {
                        date = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_date)).setText(date);
                // On the topic card only the tag span goes through Html.fromHtml; an empty tag
                // string leaves this view with no visible text.
                String mtag = "<font color='#5CA8BA'>" + tag + "</font>";
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setText(Html.fromHtml(mtag));
                // The follow button and the second date view in the shared layouts are hidden on
                // all three card types.
                helper.itemView.findViewById(R.id.topic_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.topic_var_date).setVisibility(View.GONE);
                // The counts are turned into strings before setText because TextView.setText(int)
                // would treat a plain int as a string resource id.
                int scanNum = item.getStatistics().getReadCount();
                int likeNum = item.getStatistics().getLikeCount();
                int favorNum = item.getStatistics().getFavoriteCount();
                int commentNum = item.getStatistics().getCommentCount();
                ((TextView) helper.itemView.findViewById(R.id.topic_scan_num)).setText(scanNum + "");
                ((TextView) helper.itemView.findViewById(R.id.topic_likes_num)).setText(likeNum + "");
                ((TextView) helper.itemView.findViewById(R.id.topic_favor_num)).setText(favorNum + "");
                ((TextView) helper.itemView.findViewById(R.id.topic_comments_num)).setText(commentNum + "");
                //            设置是否被点赞
                if (item.getStatistics().isLikeStatus()) {
                    // The icons show the like and favourite flags as they were at bind time; the
                    // tap handlers below set no image resource, so an icon changes only when the
                    // row is bound again.
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes);
                }
                // 设置是否被收藏
                if (item.getStatistics().isFavoriteStatus()) {
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor);
                }
                //点赞的点击事件
                helper.itemView.findViewById(R.id.topic_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点赞已被点赞过的，有取消按钮；没有点赞过的，点击进行点赞
                        if (item.getStatistics().isLikeStatus()) {
                            // Undoing a like sends the like id from the statistics rather than the
                            // feed id, so both ids must be present in the entry.
                            iCallback.onCallback(DEL_LIKES,item.getStatistics().getLikeId());
                        } else {
                            // The animation plays only when adding, and before the callback is
                            // told; removing a like has no animation.
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_likes_iv));
                            iCallback.onCallback(ADD_LIKES,item.getContent().getFeedId());
                        }

                    }
                });
                // 收藏的点击事件
                helper.itemView.findViewById(R.id.topic_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //收藏已被收藏的图片，有取消收藏按钮；没有收藏过的，点击进行收藏
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_favor_iv));
                            // Adding a favourite also passes the feed type as a third argument,
                            // which the like callbacks do not.
                            iCallback.onCallback(ADD_FAVOR,item.getContent().getFeedId(), item.getContent().getFeedType());
                        }

                    }
                });

                //评论的点击事件
                helper.itemView.findViewById(R.id.topic_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the comment counter opens the topic detail screen with the
                        // entry's own feed type and its like and favourite ids.
                        mContext.startActivity(new Intent().setClass(mContext, TopicDetailAct.class)
                                .putExtras(TopicDetailAct.createBundle(
                                        new TopicDetailAct.StartParams(
                                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));

                    }
                });
                //主题的点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole-card tap differs from the comment tap only in the feed type:
                        // it always passes FeedType.HOUSE_TOPIC instead of the entry's type.
                        mContext.startActivity(new Intent().setClass(mContext, TopicDetailAct.class)
                                .putExtras(TopicDetailAct.createBundle(
                                        new TopicDetailAct.StartParams(item.getContent().getFeedId(), FeedType.HOUSE_TOPIC, item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));

                    }
                });
                break;
            case 2:

                // The look-map header is filled the same way as the topic header, from the owner's
                // avatar URL, nickname and user id.
                ImageLoaderUtils.displayHead(mContext, helper.itemView.findViewById(R.id.lookmap_head_img)
                        , item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.lookmap_head_img)).init(mContext, item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.lookmap_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.lookmap_user_name)).init(mContext, item.getOwner().getUserId());
                // Unlike the other two cards, the look-map image view is never hidden, and
                // setImage is called with whatever URL the entry holds.
                TagCardImageView tagCard = helper.itemView.findViewById(R.id.lookmap_img);
                tagCard.setImage(item.getContent().getMainPicture().getFileUrl());
                // Only the first picture label is drawn, and only when the list is non-empty.
                if (item.getContent().getPictureLabels().size() != 0) {
                    double x = item.getContent().getPictureLabels().get(0).getX();
                    double y = item.getContent().getPictureLabels().get(0).getY();
                    // A label whose direction equals DirectionType.LEFT opens to the left; any
                    // other direction value opens to the right. The label's x and y are narrowed
                    // from double to float for makeTagCard.
                    if (item.getContent().getPictureLabels().get(0).getDirection().equals(DirectionType.LEFT)) {
                        tagCard.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) x, (float) y, TagCardView.SHOW_LEFT);
                    } else {
                        tagCard.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) x, (float) y, TagCardView.SHOW_RIGHT);
                    }
                }
                Date d2 = new Date();
                String date2 = "";
                // These are the same age thresholds and labels as on the topic card.
                long curSecond2 = d2.getTime() / 1000;    //ms-->s
                long createdSecond2 = curSecond2 - item.getContent().getCreatedDateEpochSecond();
                if (createdSecond2 <= 5) {
                    date2 = "刚刚";
                } else if (createdSecond2 <= 10) {
                    date2 = "10秒前";
                } else if (createdSecond2 <= 30) {
                    date2 = "30秒前";
                } else if (createdSecond2 <= 60) {
                    date2 = "1分钟前";
                } else if (createdSecond2 <= 3600) {
                    int min = (int) createdSecond2 / 60;
                    date2 = min + "分钟前";
                } else if (createdSecond2 <= 86400) {
                    int hour = (int) createdSecond2 / 3600;
                    date2 = hour + "小时前";
                } else if (createdSecond2 > 86400) {
                    int day = (int) createdSecond2 / 86400;
                    if (day == 1) {
                        date2 = "昨天";
                    } else {
                        date2 = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.lookmap_date)).setText(date2);
                helper.itemView.findViewById(R.id.lookmap_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.lookmap_var_date).setVisibility(View.GONE);
                ((TextView) helper.itemView.findViewById(R.id.lookmap_tv_intro)).setText(Html.fromHtml(html));
                int scanNumto = item.getStatistics().getReadCount();
                int likesNum = item.getStatistics().getLikeCount();
                int favorNumto = item.getStatistics().getFavoriteCount();
                int commentNum2 = item.getStatistics().getCommentCount();
                ((TextView) helper.itemView.findViewById(R.id.lookmap_scan_num)).setText(scanNumto + "");
                ((TextView) helper.itemView.findViewById(R.id.lookmap_likes_num)).setText(likesNum + "");
                ((TextView) helper.itemView.findViewById(R.id.lookmap_favor_num)).setText(favorNumto + "");
                ((TextView) helper.itemView.findViewById(R.id.lookmap_comments_num)).setText(commentNum2 + "");
                //            设置是否被点赞
                if (item.getStatistics().isLikeStatus()) {
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes);
                }
                //点赞的点击事件
                helper.itemView.findViewById(R.id.lookmap_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatistics().isLikeStatus()) {
                            // On this card the like callbacks pass HomeFraAllAdapter.DEL_LIKES and
                            // ADD_LIKES rather than this class's own fields, while the favourite
                            // callbacks below use this class's fields.
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_likes_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES, item.getContent().getFeedId());
                        }
                    }
                });
                // 设置是否被收藏
                if (item.getStatistics().isFavoriteStatus()) {
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor);
                }
                // 收藏的点击事件
                helper.itemView.findViewById(R.id.lookmap_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //收藏已被收藏的图片，有取消收藏按钮；没有收藏过的，点击进行收藏
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_favor_iv));
                            iCallback.onCallback(ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                    }
                });
                //评论的点击事件
                helper.itemView.findViewById(R.id.lookmap_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment counter and the card tap both open LookMapDetailAct with
                        // identical parameters, including the entry's own feed type.
                        mContext.startActivity(new Intent().setClass(mContext, LookMapDetailAct.class)
                                .putExtras(LookMapDetailAct.createBundle(
                                        new LookMapDetailAct.StartParams(
                                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));
                    }
                });
                //看图的点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent().setClass(mContext, LookMapDetailAct.class)
                                .putExtras(LookMapDetailAct.createBundle(
                                        new LookMapDetailAct.StartParams(
                                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));
                    }
                });
                break;
            case 3:

                // 整套房源的布局

                ImageLoaderUtils.displayHead(mContext, helper.itemView.findViewById(R.id.theWholeHouse_head_img)
                        , item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img)).init(mContext, item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).init(mContext, item.getOwner().getUserId());
                // Without a URL the image view is hidden.
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView tagCardTi = helper.itemView.findViewById(R.id.theWholeHouse_img);
                    tagCardTi.setVisibility(View.VISIBLE);
                    tagCardTi.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    helper.itemView.findViewById(R.id.theWholeHouse_img).setVisibility(View.GONE);
                }
                // After the age label, this card alone shows the house type and the house square
                // value followed by the square-metre string resource, and its topic view takes the
                // combined html string.
                Date d3 = new Date();
                String date3 = "";
                long curSecond3 = d3.getTime() / 1000;    //ms-->s
                long createdSecond3 = curSecond3 - item.getContent().getCreatedDateEpochSecond();
                if (createdSecond3 <= 5) {
                    date3 = "刚刚";
                } else if (createdSecond3 <= 10) {
                    date3 = "10秒前";
                } else if (createdSecond3 <= 30) {
                    date3 = "30秒前";
                } else if (createdSecond3 <= 60) {
                    date3 = "1分钟前";
                } else if (createdSecond3 <= 3600) {
                    int min = (int) createdSecond3 / 60;
                    date3 = min + "分钟前";
                } else if (createdSecond3 <= 86400) {
                    int hour = (int) createdSecond3 / 3600;
                    date3 = hour + "小时前";
                } else if (createdSecond3 > 86400) {
                    int day = (int) createdSecond3 / 86400;
                    if (day == 1) {
                        date3 = "昨天";
                    } else {
                        date3 = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }

                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(date3);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(Html.fromHtml(html));
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare() + mContext.getString(R.string.square_meter));
                helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);
                int scanNum3 = item.getStatistics().getReadCount();
                int likeNum3 = item.getStatistics().getLikeCount();
                int favorNum3 = item.getStatistics().getFavoriteCount();
                int commentNum3 = item.getStatistics().getCommentCount();

                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_scan_num)).setText(scanNum3 + "");
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText(likeNum3 + "");
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText(favorNum3 + "");
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_comments_num)).setText(commentNum3 + "");
                if (item.getStatistics().isLikeStatus()) {
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes);
                }
                //点赞的点击事件
                helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点赞已被点赞过的，有取消按钮；没有点赞过的，点击进行点赞
                        if (item.getStatistics().isLikeStatus()) {
                            // The undo path passes HomeFraAllAdapter.DEL_LIKES while the add path
                            // passes this class's ADD_LIKES, so on this card the callback gets
                            // tags from both classes.
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                            iCallback.onCallback(ADD_LIKES, item.getContent().getFeedId());
                        }
                    }
                });
                // 设置是否被收藏
                if (item.getStatistics().isFavoriteStatus()) {
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor);
                }
                // 收藏的点击事件
                helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //收藏已被收藏的图片，有取消收藏按钮；没有收藏过的，点击进行收藏
                        if (item.getStatistics().isFavoriteStatus()) {
                            // On every card, removing a favourite sends this class's DEL_FAVOR
                            // with the favourite id, and adding sends ADD_FAVOR with the feed id
                            // and feed type.
                            iCallback.onCallback(DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));
                            iCallback.onCallback(ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                    }
                });
                //评论的点击事件
                helper.itemView.findViewById(R.id.theWholeHouse_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both taps open TheWholeHouseDetailAct with the entry's own feed type, as
                        // on the look-map card and unlike the topic card's whole-card tap.
                        mContext.startActivity(new Intent().setClass(mContext, TheWholeHouseDetailAct.class)
                                .putExtras(TheWholeHouseDetailAct.createBundle(
                                        new TheWholeHouseDetailAct.StartParams(
                                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));
                    }
                });
                //整套房源的点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent().setClass(mContext, TheWholeHouseDetailAct.class)
                                .putExtras(TheWholeHouseDetailAct.createBundle(
                                        new TheWholeHouseDetailAct.StartParams(
                                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));
                    }
                });
                break;
        }
    }
}
