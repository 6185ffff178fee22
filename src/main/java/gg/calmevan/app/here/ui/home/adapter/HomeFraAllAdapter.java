/*
 * Turns a list of AllEntity feed entries into RecyclerView rows of three visible kinds (topic,
 * look-map picture and whole-house), plus an empty placeholder, using the layout registered for
 * each item type in the constructor. For every row, convert fills in the owner's avatar and name,
 * a relative publish time, the description and tags, the read, like, favorite and comment counts,
 * and the like and favorite icons. The adapter does not change like or favorite state itself. It
 * reports each tap through the ICallback given at construction as an action key plus an id. A tap
 * on the row starts the detail activity that matches the row's kind. The nested holder classes
 * cache views by id, and disPlayMetrics copies screen size and density into the adapter's fields.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.z.utils.Tools;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.AllEntity;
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
 * Multi-type quick adapter. convert branches on the view type of each recycled row, so a type 4
 * row gets its placeholder layout but no data binding at all.
 */
public class HomeFraAllAdapter extends BaseMultiItemQuickAdapter<AllEntity, BaseViewHolder> {

    /**
     * String action keys. The ADD_ and DEL_ keys are the first argument the click listeners pass
     * to ICallback.onCallback, so a receiver has to compare against these same values.
     */
    public static String SCAN = "SCAN";
    public static String LIKES = "LIKES";
    public static String FAVOR = "FAVOR";
    public static String COMMENT = "COMMENT";
    public static String DETAIL = "DETAIL";

    public static String ADD_LIKES ="ADD_LIKES";
    public static String DEL_LIKES ="DEL_LIKES";
    public static String ADD_FAVOR =  "ADD_FAVOR";
    public static String DEL_FAVOR = "DEL_FAVOR";

    /**
     * Used for image loading, string resources and starting detail activities. disPlayMetrics
     * casts it to Activity, so that method needs an Activity here.
     */
    private Context mContext;
    /**
     * Receives every like and favorite action. The listeners call it without checking for null, so
     * it must be non-null whenever a row can be tapped.
     */
    ICallback iCallback;

    public HomeFraAllAdapter(Context context, List<AllEntity> list,ICallback iCallback) {
        super(list);
        mContext = context;
        // Points the base adapter's data field at the caller's own list object, so later edits to
        // that list are what the rows show once the adapter is notified of them.
        mData = list;

        this.iCallback = iCallback;

        // 1: topic, 2: look map, 3: the whole house, 4: empty placeholder
        addItemType(1, R.layout.item_topic);
        addItemType(2,R.layout.item_look_map);
        addItemType(3,R.layout.item_the_whole_house);
        addItemType(4, R.layout.empty_pic);
    }

    /**
     * Screen metrics that only disPlayMetrics writes.
     */
    float density;
    int densityDpi;
    int height;
    int width;

    /**
     * Binds one entry to a recycled row. Each view and listener is set again on every call, and
     * each check sets the view in both of its branches, so a row reused for a different entry
     * keeps nothing from its previous entry. The shared label and introduce strings are built
     * before the switch and are then used by each case.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final AllEntity item) {

        // A null entry leaves the row exactly as it was last bound.
        if (item != null){

            // Tag text in the form "#tag " for each tag. For example, the tags kitchen and oak
            // give "#kitchen #oak " with a trailing space. With no tag list the text stays empty,
            // which later hides the topic intro line.
            String label ="";

            // An empty tag list also leaves label empty, because the loop body never runs.
            if (item.getContent().getTags() != null){
                for (int i = 0; i < item.getContent().getTags().size() ; i++) {
                    // Each tag is HTML-encoded before it is joined, so a character such as < or &
                    // in a tag is shown as text after Html.fromHtml. A null element becomes the
                    // text "null" through String.valueOf.
                    label += "#"+TextUtils.htmlEncode(String.valueOf(item.getContent().getTags().get(i)))+" ";
                }
            }

            // Description followed by the tags in a colored font span, later parsed by
            // Html.fromHtml. The description and tags are HTML-encoded, so their text is shown
            // literally.
            String introduce=TextUtils.htmlEncode(String.valueOf(item.getContent().getDesc()))+" <font color='#5CA8BA'>"+label+"</font>";

            // Type 4 rows, and any other type without a case here, skip every branch, so only the
            // shared strings are built for them.
            switch (helper.getItemViewType()){
                case 1:

                    // The avatar is loaded from the owner's URL, and the head view also receives
                    // the owner's id. The name view receives the same id after its text is set.
                    ImageLoaderUtils.displayHead(mContext,((PublicHeadImageView)helper.itemView.findViewById(R.id.topic_head_img)),item.getOwner().getAvatarUrl());
                    ((PublicHeadImageView)helper.itemView.findViewById(R.id.topic_head_img)).init(mContext,item.getOwner().getUserId());
                    ((PublicNameTextView)helper.itemView.findViewById(R.id.topic_user_name)).setText(item.getOwner().getNickname());
                    ((PublicNameTextView)helper.itemView.findViewById(R.id.topic_user_name)).init(mContext,item.getOwner().getUserId());

                    // The picture is shown only for a non-null, non-empty URL and hidden
                    // otherwise, including when no main picture object exists.
                    if (item.getContent()!=null && item.getContent().getMainPicture() != null) {
                        if (item.getContent().getMainPicture().getFileUrl()!=null && !item.getContent().getMainPicture().getFileUrl().equals("")){
                            TagCardImageView imageView = (TagCardImageView) helper.itemView.findViewById(R.id.topic_img);
                            imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                            helper.itemView.findViewById(R.id.topic_img).setVisibility(View.VISIBLE);

                        }else{
                            helper.itemView.findViewById(R.id.topic_img).setVisibility(View.GONE);
                        }
                    }else{
                        helper.itemView.findViewById(R.id.topic_img).setVisibility(View.GONE);
                    }
                    ((TextView) helper.itemView.findViewById(R.id.topic_tv_topic)).setText(item.getContent().getDesc());

                    // Current wall-clock time in whole seconds, so it can be subtracted from the
                    // entry's creation time, which is also in epoch seconds. If the creation time
                    // is ahead of the device clock, the difference is negative and lands in the
                    // first branch.
                    Date date = new Date();
                    long timestamp=date.getTime()/1000;
                    long times = timestamp-item.getContent().getCreatedDateEpochSecond();
                    String times2 = "";

                    // Maps elapsed seconds to a label. Differences up to 5, 10, 30 and 60 seconds
                    // get fixed labels, so 8 s shows the 10-second label. Up to an hour shows
                    // whole minutes: 125 s gives 2 and 3600 s gives 60. Up to a day shows whole
                    // hours: 7200 s gives 2 and 86400 s gives 24.
                    if(times<=5){
                        times2="刚刚";
                    }else if(times<=10){
                        times2="10秒前";
                    }else if(times<=30){
                        times2="30秒前";
                    }else if(times<=60){
                        times2="1分钟前";
                    }else if(times<=3600){
                        int minute = (int)times/60;
                        times2=minute+"分钟前";
                    }else if(times<=86400){
                        int hour = (int)times/3600;
                        times2=hour+"小时前";
                    }else if(times>86400){
                        int day = (int)times/86400;
                        if (day==1){
                            times2="昨天";
                        }else{
                            // Tools.getDateFromSeconds receives the creation time as a decimal
                            // string of epoch seconds.
                            times2=Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond()+"");
                        }
                    }

                    ((TextView)helper.itemView.findViewById(R.id.topic_date)).setText(times2);
                    // The follow button and the elapsed-date text are hidden in all three row
                    // kinds, and nothing in this adapter shows them again.
                    helper.itemView.findViewById(R.id.topic_follow_btn).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.topic_var_date).setVisibility(View.GONE);

                    // Counts are printed as plain integers, so 12345 shows as "12345" with no
                    // shortening.
                    int scan_num = item.getStatistics().getReadCount();
                    int like_num = item.getStatistics().getLikeCount();
                    int favor_num = item.getStatistics().getFavoriteCount();
                    int comment_num = item.getStatistics().getCommentCount();
                    helper.setText(R.id.topic_scan_num,""+scan_num);
                    helper.setText(R.id.topic_likes_num,""+like_num);
                    helper.setText(R.id.topic_favor_num,""+favor_num);
                    helper.setText(R.id.topic_comments_num, "" + comment_num);
                    // For topics, the intro view shows only the tag span, because the description
                    // already went to topic_tv_topic. The encoded description built above is
                    // replaced here.
                    introduce="<font color='#5CA8BA'>"+label+"</font>";

                    // label is empty only when the entry has no tag list or an empty one, so a
                    // topic without tags has its intro line hidden instead of showing an empty
                    // span.
                    if (Tools.isEmpty(label)){
                        ((TextView)helper.itemView.findViewById(R.id.topic_tv_intro)).setVisibility(View.GONE);
                    }else {
                        ((TextView)helper.itemView.findViewById(R.id.topic_tv_intro)).setVisibility(View.VISIBLE);
                    }
                    ((TextView)helper.itemView.findViewById(R.id.topic_tv_intro)).setText(Html.fromHtml(introduce));
                    // Both branches set an icon, so a recycled row never keeps the liked state of
                    // the entry it showed before.
                    if (item.getStatistics().isLikeStatus()){
                        helper.setImageResource(R.id.topic_likes_iv,R.drawable.home_icon_likes_clicked);
                    }else {
                        helper.setImageResource(R.id.topic_likes_iv,R.drawable.home_icon_likes);
                    }
                    // Same two-branch rule for the favorite icon.
                    if (item.getStatistics().isFavoriteStatus()){
                        helper.setImageResource(R.id.topic_favor_iv,R.drawable.home_icon_favor_clicked);
                    }else {
                        helper.setImageResource(R.id.topic_favor_iv,R.drawable.home_icon_favor);
                    }

                    // Listeners are replaced on each bind, and each one captures this call's item
                    // and helper, so a tap always acts on the entry the row currently shows.
                    helper.itemView.findViewById(R.id.topic_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the like state at tap time. Removing a like sends the like
                            // record's id. Adding a like plays the icon animation and sends the
                            // feed id. The adapter changes neither the flag nor the icon, so the
                            // row only changes when it is bound again with updated data.
                            if (item.getStatistics().isLikeStatus()){
                                iCallback.onCallback(DEL_LIKES,item.getStatistics().getLikeId());
                            }else {
                                AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_likes_iv));
                                iCallback.onCallback(ADD_LIKES,item.getContent().getFeedId());
                            }
                        }
                    });

                    // Favorites follow the same pattern as likes, except that adding also passes
                    // the feed type as a third argument. ADD_FAVOR therefore reaches the callback
                    // with three arguments and DEL_FAVOR with two.
                    helper.itemView.findViewById(R.id.topic_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getStatistics().isFavoriteStatus()){
                                iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                            }else {
                                AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_favor_iv));
                                iCallback.onCallback(ADD_FAVOR,item.getContent().getFeedId(),item.getContent().getFeedType());
                            }
                        }
                    });

                    // The comment-count area opens the same topic detail screen as a tap on the
                    // row.
                    helper.itemView.findViewById(R.id.topic_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The feed type is fixed to HOUSE_TOPIC here. The last argument is
                            // true when the owner's id equals the logged-in user's id, which needs
                            // LoginManager to hold user info at tap time.
                            mContext.startActivity(new Intent().setClass(mContext, TopicDetailAct.class).putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(item.getContent().getFeedId(),
                                    FeedType.HOUSE_TOPIC,
                                    item.getStatistics().getLikeId(),
                                    item.getStatistics().getFavoriteId(),
                                    item.getOwner().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())
                            ))));
                        }
                    });

                    // A row tap builds the same start parameters as the comment area above.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent().setClass(mContext, TopicDetailAct.class).putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(item.getContent().getFeedId(),
                                    FeedType.HOUSE_TOPIC,
                                    item.getStatistics().getLikeId(),
                                    item.getStatistics().getFavoriteId(),
                                    item.getOwner().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())
                            ))));
                        }
                    });

                    break;

                case 2:

                    // Avatar and name are bound the same way as in the topic row, using this
                    // layout's ids.
                    ImageLoaderUtils.displayHead(mContext,((PublicHeadImageView)helper.itemView.findViewById(R.id.lookmap_head_img)),item.getOwner().getAvatarUrl());
                    ((PublicHeadImageView)helper.itemView.findViewById(R.id.lookmap_head_img)).init(mContext,item.getOwner().getUserId());
                    ((PublicNameTextView)helper.itemView.findViewById(R.id.lookmap_user_name)).setText(item.getOwner().getNickname());
                    ((PublicNameTextView)helper.itemView.findViewById(R.id.lookmap_user_name)).init(mContext,item.getOwner().getUserId());


                    // Same elapsed-time ladder as the topic row. For example, 45 s shows the
                    // one-minute label and 5000 s shows 1 hour, because 5000 / 3600 is 1.
                    Date date2 = new Date();
                    long timestamp2 = date2.getTime() / 1000;
                    long time2 = (timestamp2 - item.getContent().getCreatedDateEpochSecond());
                    String time3 = "";

                    if (time2 <= 5) {
                        time3="刚刚";
                    } else if (time2 <= 10) {
                        time3="10秒前";
                    } else if (time2 <= 30) {
                        time3="30秒前";
                    } else if (time2 <= 60) {
                        time3="1分钟前";
                    } else if (time2 <= 3600) {
                        int minute = (int) time2 / 60;
                        time3=minute+"分钟前";
                    } else if (time2 <= 86400) {
                        int hour = (int) time2 / 3600;
                        time3=hour+"小时前";
                    } else if (time2 > 86400) {
                        int days = (int) time2 / 86400;
                        if (days == 1) {
                            time3="昨天";
                        } else {
                            time3=Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond()+"");
                        }
                    }
                    ((TextView)helper.itemView.findViewById(R.id.lookmap_date)).setText(time3);

                    // The look-map image view is always bound to the main picture's URL here, with
                    // no visibility change, unlike the other two kinds.
                    TagCardImageView imageView = (TagCardImageView) helper.itemView.findViewById(R.id.lookmap_img);
                    imageView.setImage(item.getContent().getMainPicture().getFileUrl());

                    int width1 = item.getContent().getMainPicture().getWidth();
                    int height1 = item.getContent().getMainPicture().getHeight();

                    // Only the first picture label is drawn as a tag card, and an empty list draws
                    // none. x and y are narrowed from double to float.
                    if (item.getContent().getPictureLabels().size()!=0 ){

                        // The label position is read as doubles and handed to the tag card
                        // together with the label's tag name.
                        double x = item.getContent().getPictureLabels().get(0).getX();
                        double y = item.getContent().getPictureLabels().get(0).getY();

                        // Any direction other than LEFT draws the card on the right side.
                        if (item.getContent().getPictureLabels().get(0).getDirection().equals(DirectionType.LEFT)) {
                            imageView.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) x, (float) y, TagCardView.SHOW_LEFT);
                        } else {
                            imageView.makeTagCard(0, item.getContent().getPictureLabels().get(0).getTagName(), (float) x, (float) y, TagCardView.SHOW_RIGHT);
                        }
                    }

                    ((TextView)helper.itemView.findViewById(R.id.lookmap_tv_intro)).setText(Html.fromHtml(introduce));
                    // Hidden here as in the other row kinds.
                    helper.itemView.findViewById(R.id.lookmap_follow_btn).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.lookmap_var_date).setVisibility(View.GONE);

                    // Counts are shown as plain integers, the same as in the topic row.
                    int scanNum = item.getStatistics().getReadCount();
                    int likeNum = item.getStatistics().getLikeCount();
                    int favorNum = item.getStatistics().getFavoriteCount();
                    int commentNum = item.getStatistics().getCommentCount();
                    helper.setText(R.id.lookmap_scan_num,""+scanNum);
                    helper.setText(R.id.lookmap_likes_num,""+likeNum);
                    helper.setText(R.id.lookmap_favor_num,""+favorNum);
                    helper.setText(R.id.lookmap_comments_num, "" + commentNum);

                    // The like icon and its listener follow the topic row's pattern: removal sends
                    // the like id, and addition sends the feed id after the animation.
                    if (item.getStatistics().isLikeStatus()){
                        helper.setImageResource(R.id.lookmap_likes_iv,R.drawable.home_icon_likes_clicked);
                    }else {
                        helper.setImageResource(R.id.lookmap_likes_iv,R.drawable.home_icon_likes);
                    }

                    helper.itemView.findViewById(R.id.lookmap_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getStatistics().isLikeStatus()){
                                iCallback.onCallback(DEL_LIKES,item.getStatistics().getLikeId());
                            }else {
                                AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_likes_iv));
                                iCallback.onCallback(ADD_LIKES,item.getContent().getFeedId());
                            }
                        }
                    });

                    // The favorite icon is set in both branches so a recycled row shows the
                    // current entry's state.
                    if (item.getStatistics().isFavoriteStatus()){
                        helper.setImageResource(R.id.lookmap_favor_iv,R.drawable.home_icon_favor_clicked);
                    }else {
                        helper.setImageResource(R.id.lookmap_favor_iv,R.drawable.home_icon_favor);
                    }

                    // Adding a favorite sends the feed id and feed type, and removing one sends
                    // the favorite id.
                    helper.itemView.findViewById(R.id.lookmap_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getStatistics().isFavoriteStatus()){
                                iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                            }else {
                                AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_favor_iv));
                                iCallback.onCallback(ADD_FAVOR,item.getContent().getFeedId(),item.getContent().getFeedType());
                            }
                        }
                    });

                    // Only the row as a whole opens LookMapDetailAct, and it passes the entry's
                    // own feed type instead of a fixed one. The ownership flag is computed the
                    // same way as for topics.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent().setClass(mContext, LookMapDetailAct.class).putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(item.getContent().getFeedId(),
                                    item.getContent().getFeedType(),
                                    item.getStatistics().getLikeId(),
                                    item.getStatistics().getFavoriteId(),
                                    item.getOwner().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())
                            ))));
                        }
                    });

                    break;

                case 3:

                    // Header binding is the same as in the other kinds, using this layout's ids.
                    ImageLoaderUtils.displayHead(mContext,((PublicHeadImageView)helper.itemView.findViewById(R.id.theWholeHouse_head_img)),item.getOwner().getAvatarUrl());
                    ((PublicHeadImageView)helper.itemView.findViewById(R.id.theWholeHouse_head_img)).init(mContext,item.getOwner().getUserId());
                    ((PublicNameTextView)helper.itemView.findViewById(R.id.theWholeHouse_user_name)).setText(item.getOwner().getNickname());
                    ((PublicNameTextView)helper.itemView.findViewById(R.id.theWholeHouse_user_name)).init(mContext,item.getOwner().getUserId());

                    // Only a null URL hides the image here. An empty URL still makes the view
                    // visible and is passed to setImage, unlike the topic row's check.
                    if(item.getContent().getMainPicture().getFileUrl()!=null){
                        TagCardImageView imageView1 = (TagCardImageView) helper.itemView.findViewById(R.id.theWholeHouse_img);
                        // Visibility is set back to VISIBLE because a recycled row may have been
                        // hidden for an earlier entry that had no URL.
                        imageView1.setVisibility(View.VISIBLE);
                        imageView1.setImage(item.getContent().getMainPicture().getFileUrl());


                    }else{
                        helper.itemView.findViewById(R.id.theWholeHouse_img).setVisibility(View.GONE);
                    }
                    ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());
                    ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(Html.fromHtml(introduce));
                    ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare() + mContext.getString(R.string.square_meter));
                    // Hidden here as in the other row kinds.
                    helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);

                    // Same elapsed-time ladder again. For example, 100000 s counts as 1 day and
                    // shows the yesterday label.
                    Date date3 = new Date();
                    long timestamp3=date3.getTime()/1000;
                    long time4 = timestamp3-item.getContent().getCreatedDateEpochSecond();
                    String time5 = "";

                    if(time4<=5){
                        time5="刚刚";
                    }else if(time4<=10){
                        time5="10秒前";
                    }else if(time4<=30){
                        time5="30秒前";
                    }else if(time4<=60){
                        time5="1分钟前";
                    }else if(time4<=3600){
                        int minute = (int)time4/60;
                        time5=minute+"分钟前";
                    }else if(time4<=86400){
                        int hour = (int)time4/3600;
                        time5=hour+"小时前";
                    }else if(time4>86400){
                        int day = (int)time4/86400;
                        if (day==1){
                            time5="昨天";
                        }else{
                            time5=Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond()+"");
                        }

                    }
                    ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(time5);

                    // Counts are shown as plain integers, the same as in the topic row.
                    int scanCount = item.getStatistics().getReadCount();
                    int likeCount = item.getStatistics().getLikeCount();
                    int favorCount = item.getStatistics().getFavoriteCount();
                    int commentCount = item.getStatistics().getCommentCount();
                    helper.setText(R.id.theWholeHouse_scan_num,""+scanCount);
                    helper.setText(R.id.theWholeHouse_likes_num,""+likeCount);
                    helper.setText(R.id.theWholeHouse_favor_num,""+favorCount);
                    helper.setText(R.id.theWholeHouse_comments_num,""+commentCount);

                    // The like icon and listener follow the same add and remove protocol as the
                    // other kinds.
                    if (item.getStatistics().isLikeStatus()){
                        helper.setImageResource(R.id.theWholeHouse_likes_iv,R.drawable.home_icon_likes_clicked);
                    }else {
                        helper.setImageResource(R.id.theWholeHouse_likes_iv,R.drawable.home_icon_likes);
                    }

                    helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getStatistics().isLikeStatus()){
                                iCallback.onCallback(DEL_LIKES,item.getStatistics().getLikeId());
                            }else {
                                AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                                iCallback.onCallback(ADD_LIKES,item.getContent().getFeedId());
                            }
                        }
                    });

                    // The favorite icon and listener follow the same protocol, with the feed type
                    // sent on add.
                    if (item.getStatistics().isFavoriteStatus()){
                        helper.setImageResource(R.id.theWholeHouse_favor_iv,R.drawable.home_icon_favor_clicked);
                    }else {
                        helper.setImageResource(R.id.theWholeHouse_favor_iv,R.drawable.home_icon_favor);
                    }

                    helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getStatistics().isFavoriteStatus()){
                                iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                            }else {
                                AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));
                                iCallback.onCallback(ADD_FAVOR,item.getContent().getFeedId(),item.getContent().getFeedType());
                            }
                        }
                    });

                    // Opens TheWholeHouseDetailAct with the entry's own feed type and the same
                    // ownership check.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent().setClass(mContext, TheWholeHouseDetailAct.class).putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(item.getContent().getFeedId(),
                                    item.getContent().getFeedType(),
                                    item.getStatistics().getLikeId(),
                                    item.getStatistics().getFavoriteId(),
                                    item.getOwner().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())
                            ))));
                        }
                    });

                    break;
            }

        }

    }


    /**
     * Reads the default display's metrics into the four fields: width and height in pixels, the
     * density scale factor and densityDpi. If mContext is not an Activity, the cast throws
     * ClassCastException.
     */
    private void disPlayMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;     // 屏幕宽度（像素）

        height = metric.heightPixels;   // 屏幕高度（像素）
        density = metric.density;       // 屏幕密度
        densityDpi = metric.densityDpi; // 屏幕密度DPI
    }

    /**
     * A plain RecyclerView holder that looks up the topic layout's views once in its constructor
     * and keeps them in fields. Its ids are the ones convert reads through BaseViewHolder for type
     * 1 rows. topic_tv_label gets no lookup and stays null.
     */
    public static class TopicHolder extends RecyclerView.ViewHolder
    {


        LinearLayout topic_scan_num_layout;//浏览数据布局
        LinearLayout topic_likes_num_layout;//点赞数据布局
        LinearLayout topic_favor_num_layout;//收藏数据布局
        LinearLayout topic_comments_num_layout;//评论数据布局
        TextView topic_tv_label;
        PublicHeadImageView topic_head_img;
        TagCardImageView topic_img;
        ImageView topic_likes_iv;//点赞同
        ImageView topic_favor_iv;//收藏
        Button topic_follow_btn;//关注点击按钮
        PublicNameTextView topic_user_name;//用户名称
        TextView topic_date;//发布日期
        TextView topic_tv_topic;//标题
        TextView topic_var_date;//距离发布日期
        TextView topic_scan_num;//浏览数量
        TextView topic_likes_num;//赞同数量
        TextView topic_favor_num;//收藏数量
        TextView topic_comments_num;//评论数量

        /**
         * findViewById returns null for an id the inflated view lacks, and each cast assumes the
         * layout's widget type. A mismatched type throws ClassCastException here.
         */
        public TopicHolder(View itemView) {
            super(itemView);
            topic_scan_num_layout=(LinearLayout)itemView.findViewById(R.id.topic_scan_num_layout);
            topic_likes_num_layout=(LinearLayout)itemView.findViewById(R.id.topic_likes_num_layout);
            topic_favor_num_layout=(LinearLayout)itemView.findViewById(R.id.topic_favor_num_layout);
            topic_comments_num_layout=(LinearLayout)itemView.findViewById(R.id.topic_comments_num_layout);
            topic_head_img=(PublicHeadImageView)itemView.findViewById(R.id.topic_head_img);
            topic_img = (TagCardImageView)itemView.findViewById(R.id.topic_img);
            topic_likes_iv=(ImageView)itemView.findViewById(R.id.topic_likes_iv);
            topic_favor_iv=(ImageView)itemView.findViewById(R.id.topic_favor_iv);
            topic_follow_btn=(Button)itemView.findViewById(R.id.topic_follow_btn);
            topic_user_name=(PublicNameTextView)itemView.findViewById(R.id.topic_user_name);
            topic_var_date=(TextView)itemView.findViewById(R.id.topic_var_date);
            topic_date=(TextView)itemView.findViewById(R.id.topic_date);
            topic_tv_topic=(TextView)itemView.findViewById(R.id.topic_tv_topic);
            topic_scan_num=(TextView)itemView.findViewById(R.id.topic_scan_num);
            topic_likes_num=(TextView)itemView.findViewById(R.id.topic_likes_num);
            topic_favor_num=(TextView)itemView.findViewById(R.id.topic_favor_num);
            topic_comments_num=(TextView)itemView.findViewById(R.id.topic_comments_num);
        }
    }

    /**
     * Holder with the same approach for the look-map layout. lookmap_tv_introduce is bound to the
     * lookmap_tv_intro id, and lookmap_img is held as a plain ImageView.
     */
    public static class LookMapHolder extends RecyclerView.ViewHolder
    {
        LinearLayout lookmap_scan_num_layout;//浏览数据布局
        LinearLayout lookmap_likes_num_layout;//点赞数据布局
        LinearLayout lookmap_favor_num_layout;//收藏数据布局
        LinearLayout lookmap_comments_num_layout;//评论数据布局
        TextView lookmap_tv_introduce;//标题说明
        PublicHeadImageView lookmap_head_img;//用户头像
        ImageView lookmap_img;
        ImageView lookmap_likes_iv;//点赞同
        ImageView lookmap_favor_iv;//收藏
        Button lookmap_follow_btn;//关注点击按钮
        PublicNameTextView lookmap_user_name;//用户名称
        TextView lookmap_date;//发布日期
        TextView lookmap_var_date;//距离发布日期
        TextView lookmap_scan_num;//浏览数量
        TextView lookmap_likes_num;//赞同数量
        TextView lookmap_favor_num;//收藏数量
        TextView lookmap_comments_num;//评论数量

        /**
         * Lookups happen once per holder, so a layout change to any of these ids has to be matched
         * here and in convert.
         */
        public LookMapHolder(View itemView) {
            super(itemView);
            lookmap_scan_num_layout=(LinearLayout)itemView.findViewById(R.id.lookmap_scan_num_layout);
            lookmap_likes_num_layout=(LinearLayout)itemView.findViewById(R.id.lookmap_likes_num_layout);
            lookmap_favor_num_layout=(LinearLayout)itemView.findViewById(R.id.lookmap_favor_num_layout);
            lookmap_comments_num_layout=(LinearLayout)itemView.findViewById(R.id.lookmap_comments_num_layout);
            lookmap_head_img=(PublicHeadImageView) itemView.findViewById(R.id.lookmap_head_img);
            lookmap_img=(ImageView) itemView.findViewById(R.id.lookmap_img);
            lookmap_likes_iv=(ImageView) itemView.findViewById(R.id.lookmap_likes_iv);
            lookmap_favor_iv=(ImageView) itemView.findViewById(R.id.lookmap_favor_iv);
            lookmap_follow_btn=(Button) itemView.findViewById(R.id.lookmap_follow_btn);
            lookmap_user_name=(PublicNameTextView) itemView.findViewById(R.id.lookmap_user_name);
            lookmap_var_date=(TextView) itemView.findViewById(R.id.lookmap_var_date);
            lookmap_date=(TextView) itemView.findViewById(R.id.lookmap_date);
            lookmap_tv_introduce=(TextView) itemView.findViewById(R.id.lookmap_tv_intro);
            lookmap_scan_num=(TextView) itemView.findViewById(R.id.lookmap_scan_num);
            lookmap_likes_num=(TextView) itemView.findViewById(R.id.lookmap_likes_num);
            lookmap_favor_num=(TextView) itemView.findViewById(R.id.lookmap_favor_num);
            lookmap_comments_num=(TextView) itemView.findViewById(R.id.lookmap_comments_num);
        }
    }

    /**
     * Holder for the whole-house layout. Besides the shared header and count views, it keeps the
     * house type and acreage views that convert fills, plus style and author views.
     */
    public static class TheWholeHouseHolder extends RecyclerView.ViewHolder
    {
        LinearLayout theWholeHouse_scan_num_layout;//浏览数据布局
        LinearLayout theWholeHouse_likes_num_layout;//点赞数据布局
        LinearLayout theWholeHouse_favor_num_layout;//收藏数据布局
        LinearLayout theWholeHouse_comments_num_layout;//评论数据布局
        PublicHeadImageView theWholeHouse_head_img;
        ImageView theWholeHouse_img;
        ImageView theWholeHouse_likes_iv;//点赞同
        ImageView theWholeHouse_favor_iv;//收藏
        Button theWholeHouse_follow_btn;//关注点击按钮
        PublicNameTextView theWholeHouse_user_name;//用户名称
        TextView theWholeHouse_var_date;//距离发布日期
        TextView theWholeHouse_date;//发布日期
        TextView theWholeHouse_houseType;//户型
        TextView theWholeHouse_acreage;//面积
        TextView theWholeHouse_times_style;//风格
        TextView theWholeHouse_author;//作者
        TextView theWholeHouse_scan_num;//浏览数量
        TextView theWholeHouse_likes_num;//赞同数量
        TextView theWholeHouse_favor_num;//收藏数量
        TextView theWholeHouse_comments_num;//评论数量

        /**
         * The same single-lookup rule applies, so every id listed here must exist in the inflated
         * layout or the field stays null.
         */
        public TheWholeHouseHolder(View itemView) {
            super(itemView);
            theWholeHouse_scan_num_layout=(LinearLayout)itemView.findViewById(R.id.theWholeHouse_scan_num_layout);
            theWholeHouse_likes_num_layout=(LinearLayout)itemView.findViewById(R.id.theWholeHouse_likes_num_layout);
            theWholeHouse_favor_num_layout=(LinearLayout)itemView.findViewById(R.id.theWholeHouse_favor_num_layout);
            theWholeHouse_comments_num_layout=(LinearLayout)itemView.findViewById(R.id.theWholeHouse_comments_num_layout);
            theWholeHouse_head_img=(PublicHeadImageView)itemView.findViewById(R.id.theWholeHouse_head_img);
            theWholeHouse_img=(ImageView) itemView.findViewById(R.id.theWholeHouse_img);
            theWholeHouse_likes_iv=(ImageView) itemView.findViewById(R.id.theWholeHouse_likes_iv);
            theWholeHouse_favor_iv=(ImageView) itemView.findViewById(R.id.theWholeHouse_favor_iv);
            theWholeHouse_follow_btn=(Button) itemView.findViewById(R.id.theWholeHouse_follow_btn);
            theWholeHouse_user_name=(PublicNameTextView) itemView.findViewById(R.id.theWholeHouse_user_name);
            theWholeHouse_var_date=(TextView) itemView.findViewById(R.id.theWholeHouse_var_date);
            theWholeHouse_date=(TextView) itemView.findViewById(R.id.theWholeHouse_date);
            theWholeHouse_houseType =(TextView) itemView.findViewById(R.id.theWholeHouse_houseType);
            theWholeHouse_acreage=(TextView) itemView.findViewById(R.id.theWholeHouse_acreage);
            theWholeHouse_times_style=(TextView) itemView.findViewById(R.id.theWholeHouse_times_style);
            theWholeHouse_author=(TextView)itemView.findViewById(R.id.theWholeHouse_author);
            theWholeHouse_scan_num=(TextView) itemView.findViewById(R.id.theWholeHouse_scan_num);
            theWholeHouse_likes_num=(TextView) itemView.findViewById(R.id.theWholeHouse_likes_num);
            theWholeHouse_favor_num=(TextView) itemView.findViewById(R.id.theWholeHouse_favor_num);
            theWholeHouse_comments_num=(TextView) itemView.findViewById(R.id.theWholeHouse_comments_num);
        }
    }

    /**
     * Holds a ConvenientBanner and three image views, each looked up by id once when the holder is
     * created.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder{
        ConvenientBanner banner;
        ImageView pull_down_img;
        ImageView decorate_strategy_img;
        ImageView experience_img;
        public HeadHolder(View itemView) {
            super(itemView);
            pull_down_img = (ImageView) itemView.findViewById(R.id.pull_down_img);
            decorate_strategy_img = (ImageView) itemView.findViewById(R.id.decorate_strategy_img);
            experience_img = (ImageView) itemView.findViewById(R.id.experience_img);
            banner = (ConvenientBanner) itemView.findViewById(R.id.banner);
        }
    }
}
