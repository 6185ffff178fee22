/*
 * Binds one user's feed entries into a RecyclerView list, using a separate card layout for each of
 * three item kinds: topic posts, single pictures with a tag label, and whole-house posts. For each
 * bound row, convert() first builds an HTML string from the entry's description and hashtags, then
 * the switch on the view type fills that layout. Every card gets the author's avatar and name, a
 * relative time stamp, the four counters and like/favourite icons. Like and favourite taps go out
 * to the ICallback supplied by the owner, together with an action key and an id. Comment-area and
 * whole-card taps open the detail screen that matches the card's kind.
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
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;
import gg.calmevan.app.here.widget.TagCardView;

import java.util.Date;
import java.util.List;

/**
 * Multi-type adapter from the BaseRecyclerViewAdapterHelper library. It holds the data list passed
 * to the constructor and picks a layout for each item from the type value that item reports.
 */
public class OtherHomeAdapter2 extends BaseMultiItemQuickAdapter<MyFeed.ContentBeanX, BaseViewHolder> {

    /**
     * Context used to load avatars, to set up the avatar and name views, to read the area unit
     * string and to start the detail activities.
     */
    private Context mContext;
    /**
     * Receives every like and favourite request from the cards. The adapter never changes counts
     * or icons itself, so the owner must update the item's statistics and refresh the row for the
     * new state to show.
     */
    ICallback iCallback;
    /**
     * Action keys sent as the first argument of ICallback.onCallback. In convert() only the ADD_
     * and DEL_ variants for likes and favourites are sent.
     */
    public static String SCAN = "SCAN", LIKES = "LIKES", FAVOR = "FAVOR", COMMENT = "COMMENT",ADD_LIKES="ADD_LIKES",DEL_LIKES="DEL_LIKES",
                        ADD_FAVOR="ADD_FAVOR",DEL_FAVOR="DEL_FAVOR";

    /**
     * The data list goes to the base adapter. Type values 1, 2 and 3 are registered here, so items
     * reporting any other type fall through to the empty default branch in convert().
     */
    public OtherHomeAdapter2(Context context, List<MyFeed.ContentBeanX> data, ICallback iCallback) {
        super(data);

        mContext = context;
        this.iCallback = iCallback;
        // Type 1 is a topic card, type 2 a picture ("look map") card, and type 3 a whole-house
        // card; convert() switches on these same numbers.
        addItemType(1, R.layout.item_topic);
        addItemType(2, R.layout.item_look_map);
        addItemType(3, R.layout.item_the_whole_house);
    }

    /**
     * Runs each time a row is bound or rebound to a recycled holder. Views are looked up in
     * helper.itemView on every call, and every listener is set again, so the listeners always
     * close over the item currently shown in that holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyFeed.ContentBeanX item) {


        // Builds the hashtag run shared by all three types: each tag becomes "#" + escaped text +
        // a space. For example, tags ["sofa", "a&b"] give "#sofa #a&amp;b ". A null tag list
        // leaves it empty.
        String tag = "";
        if (item.getContent().getTags() != null) {
            for (int i = 0; i < item.getContent().getTags().size(); i++) {
                // Each tag is HTML-escaped, because the result is later parsed by Html.fromHtml,
                // and a raw "<" or "&" in a tag would otherwise be read as markup.
                tag += ("#" + TextUtils.htmlEncode(String.valueOf(item.getContent().getTags().get(i)))) + " ";
            }
        }
        // Escaped description followed by the tags inside a coloured font span. Types 2 and 3 show
        // this string. Type 1 shows only the tag span and puts the description in a separate
        // plain-text view.
        String html = TextUtils.htmlEncode(String.valueOf(item.getContent().getDesc())) + " <font color='#5CA8BA'>" + tag + "</font>";


        // Each case must handle all of its own views, because a recycled holder keeps whatever the
        // last item of the same type left in them.
        switch (helper.getItemViewType()) {
            case 1:
                //========================== topic =========================================          
                //头像
                ImageLoaderUtils.displayHead(mContext, (PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img),
                        item.getOwner().getAvatarUrl());
                //点击跳转
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img))
                        .init(mContext, item.getOwner().getUserId());
                //姓名
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name))
                        .setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name))
                        .init(mContext, item.getOwner().getUserId());
                //图片        
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView imageView = helper.itemView.findViewById(R.id.topic_img);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    // The image is hidden when there is no file URL, and made visible again
                    // otherwise. Both branches are needed, since a recycled card may have been
                    // hidden by an earlier item.
                    helper.itemView.findViewById(R.id.topic_img).setVisibility(View.GONE);
                }
                //文本题目        
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_topic)).setText(item.getContent().getDesc());
                //时间        
                Date today = new Date();
                // Current time in whole seconds, so that it can be compared with the entry's
                // epoch-second creation time.
                long now = today.getTime() / 1000;
                // Age of the entry in seconds. A creation time in the future makes this negative,
                // and it then falls into the first "just now" bucket.
                long diff = now - item.getContent().getCreatedDateEpochSecond();
                String date = "";
                // Buckets the age into a relative label: up to 5 s, 10 s, 30 s and 60 s each have
                // a fixed text. Up to an hour shows minutes, up to a day shows hours, and anything
                // beyond that is "yesterday" or a date.
                if (diff <= 5) {
                    date = "刚刚";
                } else if (diff <= 10) {
                    date = "10秒前";
                } else if (diff <= 30) {
                    date = "30秒前";
                } else if (diff <= 60) {
                    date = "1分钟前";
                } else if (diff <= 3600) {
                    // The cast applies to diff before the division, and integer division
                    // truncates. For example, diff 150 gives 150 / 60 = 2, so the label is "2分钟前".
                    // A diff of 3600 still lands here and reads 60 minutes.
                    int i = (int) diff / 60;
                    date = i + "分钟前";
                } else if (diff <= 86400) {
                    // Whole hours, truncated: diff 7200 gives 2 hours, and 86399 gives 23 hours.
                    int i = (int) diff / 3600;
                    date = i + "小时前";
                } else if (diff > 86400) {
                    int j = (int) diff / 86400;
                    // j counts whole days. For example, diff 100000 gives j = 1 and shows
                    // "yesterday", while diff 200000 gives j = 2 and falls through to a formatted
                    // date.
                    if (j == 1) {
                        date = "昨天";
                    } else {
                        // Ages of two days or more show an absolute date, formatted by Tools from
                        // the creation time passed as a string of seconds.
                        date = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_date)).setText(date);
                //简介
                String str = "<font color='#5CA8BA'>" + tag + "</font>";
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setText(Html.fromHtml(str));
                //关注 
                helper.itemView.findViewById(R.id.topic_follow_btn).setVisibility(View.GONE);
                //贡献浏览主题
                helper.itemView.findViewById(R.id.topic_var_date).setVisibility(View.GONE);

                // Counters are shown as plain decimal text, with no abbreviation for large values.
                int scan_num = item.getStatistics().getReadCount();
                int like_num = item.getStatistics().getLikeCount();
                int favor_num = item.getStatistics().getFavoriteCount();
                int comment_num = item.getStatistics().getCommentCount();
                ((TextView) helper.itemView.findViewById(R.id.topic_scan_num)).setText("" + scan_num);
                ((TextView) helper.itemView.findViewById(R.id.topic_likes_num)).setText("" + like_num);
                ((TextView) helper.itemView.findViewById(R.id.topic_favor_num)).setText("" + favor_num);
                ((TextView) helper.itemView.findViewById(R.id.topic_comments_num)).setText("" + comment_num);

                // Both icon states are set explicitly, so a recycled card never keeps the liked
                // icon from a previous item.
                if (item.getStatistics().isLikeStatus()) {
                    //点过赞
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes);
                }
                if(item.getStatistics().isFavoriteStatus()){
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor_clicked);
                }else{
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor);
                }

                // The like state is read when the tap happens, not when the row is bound. If the
                // owner updates the item's statistics after a request, the next tap on the same
                // row sends the opposite action.
                helper.itemView.findViewById(R.id.topic_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatistics().isLikeStatus()) {
                            // Removing a like sends the like record's id, not the feed id.
                            iCallback.onCallback(DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            // The bounce animation runs only when adding, and it starts before the
                            // callback returns.
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_likes_iv));
                            // Adding a like sends only the feed id. Compare this with favourites,
                            // which also send the feed type.
                            iCallback.onCallback(ADD_LIKES, item.getContent().getFeedId());
                        }


                    }
                });
                helper.itemView.findViewById(R.id.topic_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows the same toggle as likes. Removal sends the favourite record's
                        // id.
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_favor_iv));
                            // Adding a favourite sends both the feed id and the feed type, so the
                            // callback receives three arguments here.
                            iCallback.onCallback(ADD_FAVOR, item.getContent().getFeedId(),item.getContent().getFeedType());
                        }


                    }
                });
                helper.itemView.findViewById(R.id.topic_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the comment counter opens the same topic detail screen as
                        // tapping the card. The feed type is always passed as HOUSE_TOPIC, and the
                        // current like and favourite ids are passed along so that screen can start
                        // in the same state.
                        mContext.startActivity(new Intent()
                                .setClass(mContext, TopicDetailAct.class)
                                .putExtras(TopicDetailAct.createBundle(
                                        new TopicDetailAct.StartParams(item.getContent().getFeedId(), FeedType.HOUSE_TOPIC, item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId())
                                )));
                    }
                });
                // The whole-card listener also covers taps on the card outside the counter layouts
                // and the avatar and name views, which were given their own init above.
                helper.itemView.setOnClickListener(new View.OnClickListener() {//整块布局
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent()
                                .setClass(mContext, TopicDetailAct.class)
                                .putExtras(TopicDetailAct.createBundle(
                                        new TopicDetailAct.StartParams(item.getContent().getFeedId(), FeedType.HOUSE_TOPIC, item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId())
                                )));
                    }
                });
                break;

            // Picture card: one image, with at most one positioned tag label drawn on it.
            case 2:
                //========================== look map ====================================== 
                //头像
                ImageLoaderUtils.displayHead(mContext, (PublicHeadImageView) helper.itemView.findViewById(R.id.lookmap_head_img),
                        item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.lookmap_head_img))
                        .init(mContext, item.getOwner().getUserId());
                //姓名
                ((PublicNameTextView) helper.itemView.findViewById(R.id.lookmap_user_name))
                        .setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.lookmap_user_name))
                        .init(mContext, item.getOwner().getUserId());

                //图片  
                TagCardImageView imageView = helper.itemView.findViewById(R.id.lookmap_img);
                // Unlike types 1 and 3, the image is set without a null check or visibility
                // toggle.
                imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                // Only the first picture label is drawn.
                if (item.getContent().getPictureLabels().size() != 0) {
                    // The label position comes from doubles that are narrowed to float for the tag
                    // view.
                    double x = item.getContent().getPictureLabels().get(0).getX();
                    double y = item.getContent().getPictureLabels().get(0).getY();
                    // Only an exact LEFT direction draws the label opening to the left. Any other
                    // direction value draws it to the right.
                    if (item.getContent().getPictureLabels().get(0).getDirection().equals(DirectionType.LEFT)) {
                        // The first argument 0 is passed as the index of the single tag drawn on
                        // this card.
                        imageView.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) x, (float) y, TagCardView.SHOW_LEFT);
                    } else {
                        imageView.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) x, (float) y, TagCardView.SHOW_RIGHT);
                    }
                }
                //时间  
                Date today1 = new Date();
                // Same relative-time ladder as the topic card. For example, a 45-second-old entry
                // shows "1分钟前", because 45 is above 30 and at most 60.
                long now1 = today1.getTime() / 1000;
                long diff1 = now1 - item.getContent().getCreatedDateEpochSecond();
                String date1 = "";
                if (diff1 <= 5) {
                    date1 = "刚刚";
                } else if (diff1 <= 10) {
                    date1 = "10秒前";
                } else if (diff1 <= 30) {
                    date1 = "30秒前";
                } else if (diff1 <= 60) {
                    date1 = "1分钟前";
                } else if (diff1 <= 3600) {
                    int i = (int) diff1 / 60;
                    date1 = i + "分钟前";
                } else if (diff1 <= 86400) {
                    int i = (int) diff1 / 3600;
                    date1 = i + "小时前";
                } else if (diff1 > 86400) {
                    // As in the topic card, one whole day shows "yesterday" and two or more days
                    // show the formatted date.
                    int j = (int) diff1 / 86400;
                    if (j == 1) {
                        date1 = "昨天";
                    } else {
                        date1 = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.lookmap_date)).setText(date1);
                //文本简介 
                ((TextView) helper.itemView.findViewById(R.id.lookmap_tv_intro)).setText(Html.fromHtml(html));
                //关注    
                helper.itemView.findViewById(R.id.lookmap_follow_btn).setVisibility(View.GONE);
                //贡献浏览主题    
                helper.itemView.findViewById(R.id.lookmap_var_date).setVisibility(View.GONE);

                int scan_num1 = item.getStatistics().getReadCount();
                int like_num1 = item.getStatistics().getLikeCount();
                int favor_num1 = item.getStatistics().getFavoriteCount();
                int comment_num1 = item.getStatistics().getCommentCount();
                ((TextView) helper.itemView.findViewById(R.id.lookmap_scan_num)).setText("" + scan_num1);
                ((TextView) helper.itemView.findViewById(R.id.lookmap_likes_num)).setText("" + like_num1);
                ((TextView) helper.itemView.findViewById(R.id.lookmap_favor_num)).setText("" + favor_num1);
                ((TextView) helper.itemView.findViewById(R.id.lookmap_comments_num)).setText("" + comment_num1);

                // Both icon states are set again here, because this type's holders are recycled
                // among picture cards only.
                if (item.getStatistics().isLikeStatus()) {
                    //点过赞
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes);
                }
                // Same click-time toggle as the topic card, using this layout's like icon for the
                // animation.
                helper.itemView.findViewById(R.id.lookmap_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatistics().isLikeStatus()) {
                            iCallback.onCallback(DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_likes_iv));
                            iCallback.onCallback(ADD_LIKES, item.getContent().getFeedId());
                        }


                    }
                });

                // The favourite icon is refreshed on every bind, for the same recycling reason as
                // the like icon.
                if (item.getStatistics().isFavoriteStatus()) {
                    //收藏过
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor);
                }
                // Favourite toggle. Adding passes the item's own feed type, and removing passes
                // the favourite id.
                helper.itemView.findViewById(R.id.lookmap_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_favor_iv));
                            iCallback.onCallback(ADD_FAVOR, item.getContent().getFeedId(),item.getContent().getFeedType());
                        }


                    }
                });


                // Opens the picture detail screen. Unlike the topic card, it forwards the item's
                // own feed type rather than a fixed one.
                helper.itemView.findViewById(R.id.lookmap_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mContext.startActivity(new Intent()
                                .setClass(mContext, LookMapDetailAct.class)
                                .putExtras(LookMapDetailAct.createBundle(
                                        new LookMapDetailAct.StartParams(item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId())
                                )));
                    }
                });
                // The whole-card tap opens the same screen with the same parameters as the comment
                // counter.
                helper.itemView.setOnClickListener(new View.OnClickListener() {//整块布局
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent()
                                .setClass(mContext, LookMapDetailAct.class)
                                .putExtras(LookMapDetailAct.createBundle(
                                        new LookMapDetailAct.StartParams(item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId())
                                )));
                    }
                });


                break;

            // Whole-house card: adds the house type and floor area to the shared header, image,
            // time and counters.
            case 3:
                //==========================  the whole house=================================== 

                //头像    
                ImageLoaderUtils.displayHead(mContext, (PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img),
                        item.getOwner().getAvatarUrl());
                //点击跳转
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img))
                        .init(mContext, item.getOwner().getUserId());

                //姓名    
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name))
                        .setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name))
                        .init(mContext, item.getOwner().getUserId());

                //图片    
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView imageView1 = helper.itemView.findViewById(R.id.theWholeHouse_img);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    // Hidden when there is no image URL, and re-shown otherwise, to undo state
                    // left by a recycled card.
                    helper.itemView.findViewById(R.id.theWholeHouse_img).setVisibility(View.GONE);
                }
                //时间    
                Date today2 = new Date();
                // Third copy of the relative-time ladder. Any change to the buckets has to be
                // repeated in all three cases to keep the cards consistent.
                long now2 = today2.getTime() / 1000;
                long diff2 = now2 - item.getContent().getCreatedDateEpochSecond();
                String date2 = "";
                if (diff2 <= 5) {
                    date2 = "刚刚";
                } else if (diff2 <= 10) {
                    date2 = "10秒前";
                } else if (diff2 <= 30) {
                    date2 = "30秒前";
                } else if (diff2 <= 60) {
                    date2 = "1分钟前";
                } else if (diff2 <= 3600) {
                    int i = (int) diff2 / 60;
                    date2 = i + "分钟前";
                } else if (diff2 <= 86400) {
                    int i = (int) diff2 / 3600;
                    date2 = i + "小时前";
                } else if (diff2 > 86400) {
                    // For example, diff 90000 gives j = 1 and shows "yesterday", while diff 172800
                    // gives j = 2 and shows a date.
                    int j = (int) diff2 / 86400;
                    if (j == 1) {
                        date2 = "昨天";
                    } else {
                        date2 = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(date2);
                //户型    
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());
                //题目简介   
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(Html.fromHtml(html));
                //面积        
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare() + mContext.getString(R.string.square_meter));
                //关注    
                helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                //贡献浏览主题
                helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);

                // Counters are read fresh from the item's statistics on each bind, so a refresh by
                // the owner after a callback updates them.
                int scan_num2 = item.getStatistics().getReadCount();
                int like_num2 = item.getStatistics().getLikeCount();
                int favor_num2 = item.getStatistics().getFavoriteCount();
                int comment_num2 = item.getStatistics().getCommentCount();
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_scan_num)).setText("" + scan_num2);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText("" + like_num2);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText("" + favor_num2);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_comments_num)).setText("" + comment_num2);

                // Liked or not-liked icon, set in both branches for recycled cards.
                if (item.getStatistics().isLikeStatus()) {
                    //点过赞
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes);
                }
                // Like toggle for the whole-house card. The action is chosen from the like state
                // at tap time.
                helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatistics().isLikeStatus()) {
                            iCallback.onCallback(DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                            iCallback.onCallback(ADD_LIKES, item.getContent().getFeedId());
                        }


                    }
                });
                // Favourite icon, set in both branches for recycled cards.
                if (item.getStatistics().isFavoriteStatus()) {
                    //收藏过
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor);
                }
                // Favourite toggle. Adding sends the feed id plus feed type, and removing sends
                // the favourite id.
                helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));
                            iCallback.onCallback(ADD_FAVOR, item.getContent().getFeedId(),item.getContent().getFeedType());
                        }


                    }
                });


                // Opens the whole-house detail screen, passing the feed id, the item's feed type
                // and the current like and favourite ids.
                helper.itemView.findViewById(R.id.theWholeHouse_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mContext.startActivity(new Intent()
                                .setClass(mContext, TheWholeHouseDetailAct.class)
                                .putExtras(TheWholeHouseDetailAct.createBundle(
                                        new TheWholeHouseDetailAct.StartParams(item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId())
                                )));
                    }
                });
                // The whole-card tap starts the same screen with the same parameters as the
                // comment counter.
                helper.itemView.setOnClickListener(new View.OnClickListener() {//整块布局
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent()
                                .setClass(mContext, TheWholeHouseDetailAct.class)
                                .putExtras(TheWholeHouseDetailAct.createBundle(
                                        new TheWholeHouseDetailAct.StartParams(item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId())
                                )));
                    }
                });

                break;

            // Items reporting an unregistered type bind nothing, so their views keep whatever a
            // previous bind left in them.
            default:
                break;
        }
    }

}
