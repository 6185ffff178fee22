/*
 * Binds each favorite entry of a list to one of four row layouts chosen by item type: topic posts,
 * picture posts, whole-house posts, and entries whose content was deleted. For the three live
 * types, convert fills in the owner avatar and name, the picture, the description and tags, a
 * relative publish time and the read, like, favorite and comment counts, then attaches click
 * listeners. Like and favorite taps change no data here; they hand an action key and ids to the
 * ICallback given to the constructor. Taps on the row or its comment area open the matching detail
 * activity, and deleted rows only offer removing the favorite.
 */
package gg.calmevan.app.here.ui.home.adapter;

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
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.MyFavor;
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
 * Multi-type adapter: the base class asks each MyFavor.ContentBeanX for its item type, inflates
 * the layout registered for that type with addItemType, and then calls convert to bind the row.
 */
public class FavorFraAdapter  extends BaseMultiItemQuickAdapter<MyFavor.ContentBeanX, BaseViewHolder>  {

    /**
     * Action keys; the ADD_ and DEL_ ones are sent as the first argument of iCallback.onCallback
     * by the click handlers below, so the receiver must compare against these same strings.
     */
    public static String SCAN="SCAN";//浏览
    public static String LIKES="LIKES";//喜欢
    public static String FAVOR="FAVOR";//最爱
    public static String COMMENT="COMMENT";//评论
    public static String ADD_LIKES="ADD_LIKES";//增加喜欢
    public static String DEL_LIKES="DEL_LIKES";//删除喜欢
    public static String ADD_FAVOR="ADD_FAVOR";//增加最爱
    public static String DEL_FAVOR="DEL_FAVOR";//删除最爱
    /**
     * Used to load images, to read the square-meter string resource and to start detail activities
     * from inside the listeners.
     */
    private Context mContext;
    private List<MyFavor.ContentBeanX> mData;

    /**
     * The raw List goes straight to the base adapter, so its elements must be MyFavor.ContentBeanX
     * whose item type is one of the four registered below, matching the switch cases in convert.
     */
    public FavorFraAdapter(Context context, List data,ICallback iCallback) {
        super(data);
        mContext = context;
        mData=data;
        // Must be set before any like, favorite or delete tap, because every such handler calls it
        // directly.
        this.iCallback=iCallback;
        //条目类型: 1 话题, 2 看图, 3 全屋, 4 已删除
        addItemType(1, R.layout.item_topic);
        // Types 2 and 3 and the deleted type 4 each get their own layout, and convert looks up
        // view ids that exist only in the matching layout.
        addItemType(2, R.layout.item_look_map);
        addItemType(3, R.layout.item_the_whole_house);
        addItemType(4, R.layout.item_delete);
    }
    /**
     * Receiver of every like and favorite action from these rows. The adapter never changes an
     * item's statistics itself, so the like and favorite icons switch only after the receiver
     * updates the item and the row is bound again.
     */
    ICallback iCallback;
    @Override
    protected void convert( BaseViewHolder helper,  MyFavor.ContentBeanX item) {
        // Builds the hashtag text once per bind; it is shared by all three live cases even though
        // each shows it differently.
        String tag = "";
        if (item.getContent().getTags()!=null){
            for (int j = 0; j < item.getContent().getTags().size(); j++) {
                // Each tag is HTML-escaped before being wrapped in a font tag, so markup
                // characters inside a tag stay text when Html.fromHtml parses it. For tags a and b
                // the result is "#a #b " with a trailing space.
                tag = tag + "#" + TextUtils.htmlEncode(String.valueOf(item.getContent().getTags().get(j))) + " ";
            }
        }
        // Escaped description followed by the colored tags. Only the picture and whole-house rows
        // use it; the topic row shows the description as plain text and the tags on their own.
        String html = TextUtils.htmlEncode(String.valueOf(item.getContent().getDesc())) + " <font color='#5CA8BA'>" + tag + "</font>";
        // The view type is the item type mapped by addItemType, so each case only touches view ids
        // from its own layout.
        switch (helper.getItemViewType()) {
            case 1:
                // Topic row: the avatar is loaded from the owner's URL, and the head image and
                // name views are then given the owner's user id through init.
                ImageLoaderUtils.displayHead(mContext, ((PublicHeadImageView)helper.itemView.findViewById(R.id.topic_head_img)), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView)helper.itemView.findViewById(R.id.topic_head_img)).init(mContext, item.getOwner().getUserId() );
                ((PublicNameTextView)helper.itemView.findViewById(R.id.topic_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView)helper.itemView.findViewById(R.id.topic_user_name)).init(mContext, item.getOwner().getUserId() );
                if(item.getContent()!=null&&item.getContent().getMainPicture()!=null){
                    // The topic image view is updated only when a main picture object exists.
                    TagCardImageView imageView = (TagCardImageView) helper.itemView.findViewById(R.id.topic_img);
                    imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                    // The image is hidden when the picture has no file URL and shown otherwise, so
                    // recycled rows do not keep the visibility of an earlier item.
                    if (item.getContent().getMainPicture().getFileUrl()==null&&item.getContent().getMainPicture().getFileUrl()==null){
                        helper.itemView.findViewById(R.id.topic_img).setVisibility(View.GONE);
                    }else{
                        helper.itemView.findViewById(R.id.topic_img).setVisibility(View.VISIBLE);
                    }
                }

                // Topic rows show only the colored tags in the intro view; the description goes to
                // topic_tv_topic as plain text further down.
                String htmlHome = "<font color='#5CA8BA'>" + tag + "</font>";
                // With no tags the tag string stays empty, so the intro line is hidden instead of
                // leaving a blank row.
                if (Tools.isEmpty(tag)){
                    ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setVisibility(View.GONE);
                }else{
                    ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setVisibility(View.VISIBLE);
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_intro)).setText(Html.fromHtml(htmlHome));
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_topic)).setText(item.getContent().getDesc());
                // Age of the post in whole seconds: current milliseconds divided by 1000, minus
                // the creation time in epoch seconds.
                Date date = new Date();
                long mCurrentDateLong = date.getTime() / 1000;
                long varDate = mCurrentDateLong - item.getContent().getCreatedDateEpochSecond();
                String varDateStr = "";//内容发布时间 1天前
                // Buckets are checked in order, so each branch covers only ages above the previous
                // limit. An age of 5 or less, which includes a creation time in the future, shows
                // as just now; 8 shows the 10-second label and 25 the 30-second label.
                if (varDate<=5){
                    varDateStr = "刚刚";
                }else if (varDate<=10){
                    varDateStr = "10秒前";
                }else if (varDate<=30){
                    varDateStr = "30秒前";
                }else if (varDate<=60){
                    // Ages from 31 to 60 seconds all show one minute.
                    varDateStr = "1分钟前";
                }else  if (varDate <= 60 * 60) {
                    // The age is cast to int before dividing, and the division truncates: 61 gives
                    // 1 minute, 125 gives 2 minutes and 3600 gives 60 minutes.
                    varDateStr = (int) varDate / 60 + "分钟前";
                } else if (varDate <= 24 * 60 * 60) {
                    // From 3601 up to 86400 seconds, whole hours are shown: 3601 gives 1 hour,
                    // 7200 gives 2 hours and 86400 gives 24 hours.
                    varDateStr = (int) varDate / 3600 + "小时前";
                } else if (varDate > 24 * 60 * 60) {
                    // Past one day, whole days are counted: 86401 to 172799 seconds give 1 and
                    // show yesterday, while 172800 or more fall through to a formatted calendar
                    // date built from the creation seconds.
                    if ((int) varDate / (24 * 3600) == 1) {
                        varDateStr = "昨天";
                    } else {
                        varDateStr = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }
                ((TextView)helper.itemView.findViewById(R.id.topic_date)).setText(varDateStr);
                // The follow button and the second date view are hidden in this list.
                helper.itemView.findViewById(R.id.topic_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.topic_var_date).setVisibility(View.GONE);

                //设置数字(浏览量.喜欢数.最爱数,评论数)
                int scan_num=item.getStatistics().getReadCount();
                int like_num=item.getStatistics().getLikeCount();
                int favor_num=item.getStatistics().getFavoriteCount();
                int comment_num=item.getStatistics().getCommentCount();
                // Counts are turned into strings first, because passing a bare int to setText
                // would be taken as a string resource id rather than a number.
                helper.setText(R.id.topic_scan_num,scan_num+"");
                helper.setText(R.id.topic_likes_num,like_num+"");
                helper.setText(R.id.topic_favor_num,favor_num+"");
                helper.setText(R.id.topic_comments_num,comment_num+"");
                // The like and favorite icons reflect only the status held in the item when the
                // row was bound.
                if(item.getStatistics().isLikeStatus()){
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes_clicked);
                }else{
                    helper.setImageResource(R.id.topic_likes_iv, R.drawable.home_icon_likes);
                }
                if(item.getStatistics().isFavoriteStatus()){
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor_clicked);//已收藏
                }else{
                    helper.setImageResource(R.id.topic_favor_iv, R.drawable.home_icon_favor);//未收藏
                }
                //喜欢
                helper.itemView.findViewById(R.id.topic_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status is read from the captured item at tap time. Removing a like
                        // sends the like record id from statistics, while adding one sends the
                        // content's feed id.
                        if(item.getStatistics().isLikeStatus()){
                            iCallback.onCallback(DEL_LIKES,item.getStatistics().getLikeId());
                        }else{
                            // The bounce animation plays only on the adding path; removal gives no
                            // visual feedback until the row is rebound.
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_likes_iv));
                            //增加喜欢
                            iCallback.onCallback(ADD_LIKES,item.getContent().getFeedId());
                        }
                    }
                });

                //最爱
                helper.itemView.findViewById(R.id.topic_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(item.getStatistics().isFavoriteStatus()){
                            // Removing a favorite sends the favorite record id, while adding one
                            // also passes the feed type as a third argument.
                            iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                        }else{
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_favor_iv));
                            //增加最爱
                            iCallback.onCallback(ADD_FAVOR,item.getContent().getFeedId(),item.getContent().getFeedType());
                        }
                    }
                });

                //点击跳入详情
                helper.itemView.findViewById(R.id.topic_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          // Opens the topic detail with the feed type fixed to HOUSE_TOPIC, the
                          // current like and favorite ids, and a flag that is true when the
                          // owner's user id equals the logged-in user's id. This needs a logged-in
                          // user, because that id is read on every tap.
                          mContext.startActivity(new Intent()
                                    .setClass(mContext, TopicDetailAct.class)
                                    .putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(
                                            item.getContent().getFeedId(), FeedType.HOUSE_TOPIC,item.getStatistics().getLikeId(),item.getStatistics().getFavoriteId(),item.getOwner().getUserId()
                                            .equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                });
                //点击跳入详情
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere else on the row opens the same detail as the comments
                        // area.
                        mContext.startActivity(new Intent()
                                .setClass(mContext, TopicDetailAct.class)
                                .putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(
                                        item.getContent().getFeedId(), FeedType.HOUSE_TOPIC,item.getStatistics().getLikeId(),item.getStatistics().getFavoriteId(),item.getOwner().getUserId()
                                        .equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                });
                break;

            // Picture row: the owner header is filled the same way as the topic row, then the
            // picture gets at most one tag card.
            case 2:
                ImageLoaderUtils.displayHead(mContext, ((PublicHeadImageView)helper.itemView.findViewById(R.id.lookmap_head_img)), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView)helper.itemView.findViewById(R.id.lookmap_head_img)).init(mContext, item.getOwner().getUserId() );
                ((PublicNameTextView)helper.itemView.findViewById(R.id.lookmap_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView)helper.itemView.findViewById(R.id.lookmap_user_name)).init(mContext, item.getOwner().getUserId() );
                TagCardImageView lookmap_iv = (TagCardImageView) helper.itemView.findViewById(R.id.lookmap_img);
                if(item.getContent().getMainPicture()!=null){
                    // The image is set only when a main picture object exists; there is no
                    // visibility toggle in this case.
                    lookmap_iv.setImage(item.getContent().getMainPicture().getFileUrl());
                }
                // Only the first picture label is drawn. Its x and y coordinates are narrowed from
                // double to float for makeTagCard.
                if (item.getContent()!=null&&item.getContent().getPictureLabels()!=null&&item.getContent().getPictureLabels().size()!=0){
                    double xx = item.getContent().getPictureLabels().get(0).getX();
                    double yy = item.getContent().getPictureLabels().get(0).getY();
                    // A LEFT direction puts the card on the left side; every other direction,
                    // including an unknown one, uses the right side.
                    if (item.getContent().getPictureLabels().get(0).getDirection().equals(DirectionType.LEFT)){
                        lookmap_iv.makeTagCard(0,item.getContent().getPictureLabels().get(0).getTagName(),(float)xx,(float)yy,TagCardView.SHOW_LEFT);
                    }else {
                        lookmap_iv.makeTagCard(0,item.getContent().getPictureLabels().get(0).getTagName(),(float)xx,(float)yy,TagCardView.SHOW_RIGHT);
                    }
                }
                // Same age buckets as the topic row; for example, an age of 7200 seconds shows 2
                // hours.
                Date date_lookmap = new Date();
                long mCurrentDateLong_lookmap = date_lookmap.getTime() / 1000;
                long varDate_lookmap = mCurrentDateLong_lookmap - item.getContent().getCreatedDateEpochSecond();
                String varDateStr_lookmap = "";//内容发布时间 1天前
                if (varDate_lookmap<=5){
                    varDateStr_lookmap = "刚刚";
                }else if (varDate_lookmap<=10){
                    varDateStr_lookmap = "10秒前";
                }else if (varDate_lookmap<=30){
                    varDateStr_lookmap = "30秒前";
                }else if (varDate_lookmap<=60){
                    varDateStr_lookmap = "1分钟前";
                }else  if (varDate_lookmap <= 60 * 60) {
                    varDateStr_lookmap = (int) varDate_lookmap / 60 + "分钟前";
                } else if (varDate_lookmap <= 24 * 60 * 60) {
                    varDateStr_lookmap = (int) varDate_lookmap / 3600 + "小时前";
                } else if (varDate_lookmap > 24 * 60 * 60) {
                    if ((int) varDate_lookmap / (24 * 3600) == 1) {
                        varDateStr_lookmap = "昨天";
                    } else {
                        varDateStr_lookmap = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.lookmap_date)).setText(varDateStr_lookmap);

                ((TextView)helper.itemView.findViewById(R.id.lookmap_tv_intro)).setText(Html.fromHtml(html));

                // As in the topic row, the follow button and second date view are hidden.
                helper.itemView.findViewById(R.id.lookmap_follow_btn).setVisibility(View.GONE);

                helper.itemView.findViewById(R.id.lookmap_var_date).setVisibility(View.GONE);

                //设置数字(浏览量.喜欢数.最爱数,评论数)
                int scanNum=item.getStatistics().getReadCount();
                int likeNum=item.getStatistics().getLikeCount();
                int favorNum=item.getStatistics().getFavoriteCount();
                int commentNum=item.getStatistics().getCommentCount();
                // Counts are stringified for the same reason as in the topic row.
                helper.setText(R.id.lookmap_scan_num,scanNum+"");
                helper.setText(R.id.lookmap_likes_num,likeNum+"");
                helper.setText(R.id.lookmap_favor_num,favorNum+"");
                helper.setText(R.id.lookmap_comments_num,commentNum+"");

                if(item.getStatistics().isLikeStatus()){
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes_clicked);
                }else{
                    helper.setImageResource(R.id.lookmap_likes_iv, R.drawable.home_icon_likes);
                }
                helper.itemView.findViewById(R.id.lookmap_likes_num_layout).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(item.getStatistics().isLikeStatus()){
                            // The like keys in this case come from HomeFraAllAdapter rather than
                            // this class, while the favorite keys below use this class's
                            // constants, so the receiver must recognize both.
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES,item.getStatistics().getLikeId());
                        }else{
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_likes_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES,item.getContent().getFeedId());
                        }
                    }
                });
                if(item.getStatistics().isFavoriteStatus()){
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor_clicked);//已收藏
                }else{
                    helper.setImageResource(R.id.lookmap_favor_iv, R.drawable.home_icon_favor);//未收藏
                }
                //最爱
                helper.itemView.findViewById(R.id.lookmap_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(item.getStatistics().isFavoriteStatus()){
                            iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                        }else{
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.lookmap_favor_iv));
                            // Same favorite add and remove contract as the topic row: a favorite
                            // id to remove it, or a feed id plus feed type to add it.
                            iCallback.onCallback(ADD_FAVOR,item.getContent().getFeedId(),item.getContent().getFeedType());
                        }
                    }
                });
                //点击跳入详情
                helper.itemView.findViewById(R.id.lookmap_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the topic row, the item's own feed type is passed to the picture
                        // detail activity. The owner flag is computed the same way and needs the
                        // logged-in user on every tap.
                        mContext.startActivity(new Intent()
                                .setClass(mContext, LookMapDetailAct.class)
                                .putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(
                                        item.getContent().getFeedId(), item.getContent().getFeedType(),item.getStatistics().getLikeId(),item.getStatistics().getFavoriteId(),item.getOwner().getUserId()
                                        .equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                });
                //点击跳入详情
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row opens the same picture detail screen.
                        mContext.startActivity(new Intent()
                                .setClass(mContext, LookMapDetailAct.class)
                                .putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(
                                        item.getContent().getFeedId(), item.getContent().getFeedType(),item.getStatistics().getLikeId(),item.getStatistics().getFavoriteId(),item.getOwner().getUserId()
                                        .equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                });
                break;

            // Whole-house row: the avatar is loaded only when its URL is non-null, but the head
            // and name views are initialized either way.
            case 3:
                if (item.getOwner().getAvatarUrl()!=null){
                    ImageLoaderUtils.displayHead(mContext, ((PublicHeadImageView)helper.itemView.findViewById(R.id.theWholeHouse_head_img)), item.getOwner().getAvatarUrl());
                }
                ((PublicHeadImageView)helper.itemView.findViewById(R.id.theWholeHouse_head_img)).init(mContext, item.getOwner().getUserId() );
                ((PublicNameTextView)helper.itemView.findViewById(R.id.theWholeHouse_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView)helper.itemView.findViewById(R.id.theWholeHouse_user_name)).init(mContext, item.getOwner().getUserId() );

                // Image visibility depends on the picture's file URL. A missing main picture
                // object leaves the image view as it was.
                if(item.getContent()!=null){
                    if(item.getContent().getMainPicture()!=null){
                        if(item.getContent().getMainPicture().getFileUrl()!=null){
                            TagCardImageView imageView = (TagCardImageView) helper.itemView.findViewById(R.id.theWholeHouse_img);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                        }else{
                            helper.itemView.findViewById(R.id.theWholeHouse_img).setVisibility(View.GONE);
                        }
                    }
                    ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(Html.fromHtml(html));
                    // Same age buckets as the other rows, so an age of 90000 seconds gives one day
                    // and shows yesterday.
                    Date date_whole = new Date();
                    long mCurrentDateLong_whole = date_whole.getTime() / 1000;
                    long varDate_whole = mCurrentDateLong_whole - item.getContent().getCreatedDateEpochSecond();
                    String varDateStr_whole = "";//内容发布时间 1天前
                    if (varDate_whole<=5){
                        varDateStr_whole = "刚刚";
                    }else if (varDate_whole<=10){
                        varDateStr_whole = "10秒前";
                    }else if (varDate_whole<=30){
                        varDateStr_whole = "30秒前";
                    }else if (varDate_whole<=60){
                        varDateStr_whole = "1分钟前";
                    }else  if (varDate_whole <= 60 * 60) {
                        varDateStr_whole = (int) varDate_whole / 60 + "分钟前";
                    } else if (varDate_whole <= 24 * 60 * 60) {
                        varDateStr_whole = (int) varDate_whole / 3600 + "小时前";
                    } else if (varDate_whole > 24 * 60 * 60) {
                        if ((int) varDate_whole / (24 * 3600) == 1) {
                            varDateStr_whole = "昨天";
                        } else {
                            varDateStr_whole = Tools.getDateFromSeconds(item.getContent().getCreatedDateEpochSecond() + "");
                        }
                    }
                    ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(varDateStr_whole);
                    ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());
                    ((TextView)helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare()+  mContext.getString(R.string.square_meter));
                    // The follow button and second date view are hidden only when content is
                    // present, because these calls sit inside that check.
                    helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);

                }


                // Counts are filled only when statistics exist, using the same string conversion
                // as the other rows.
                if(item.getStatistics()!=null){
                    //设置数字(浏览量.喜欢数.最爱数,评论数)
                    int scanCount=item.getStatistics().getReadCount();
                    int likeCount=item.getStatistics().getLikeCount();
                    int favorCount=item.getStatistics().getFavoriteCount();
                    int commentCount=item.getStatistics().getCommentCount();
                    helper.setText(R.id.theWholeHouse_scan_num,scanCount+"");
                    helper.setText(R.id.theWholeHouse_likes_num,likeCount+"");
                    helper.setText(R.id.theWholeHouse_favor_num,favorCount+"");
                    helper.setText(R.id.theWholeHouse_comments_num,commentCount+"");
                }

                // The icons use the like and favorite status as in the other rows.
                if(item.getStatistics().isLikeStatus()){
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes_clicked);
                }else{
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes);
                }
                //点击喜欢
                helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(item.getStatistics().isLikeStatus()){
                            // Removing a like uses HomeFraAllAdapter's key, while adding one uses
                            // this class's ADD_LIKES, so both sources reach the same receiver.
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES,item.getStatistics().getLikeId());
                        }else{
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                            iCallback.onCallback(ADD_LIKES,item.getContent().getFeedId());
                        }
                    }
                });
                if(item.getStatistics().isFavoriteStatus()){
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor_clicked);//已收藏
                }else{
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor);//未收藏
                }
                //最爱
                helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(item.getStatistics().isFavoriteStatus()){
                            iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                        }else{
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));

                            // Adding a favorite passes the feed id and feed type, as in the other
                            // rows.
                            iCallback.onCallback(ADD_FAVOR,item.getContent().getFeedId(),item.getContent().getFeedType());
                        }
                    }
                });

                //跳入详情
                helper.itemView.findViewById(R.id.theWholeHouse_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the whole-house detail with the item's own feed type and the same
                        // owner flag used by the other detail screens.
                        mContext.startActivity(new Intent()
                                .setClass(mContext, TheWholeHouseDetailAct.class)
                                .putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(
                                        item.getContent().getFeedId(), item.getContent().getFeedType(),item.getStatistics().getLikeId(),item.getStatistics().getFavoriteId(),item.getOwner().getUserId()
                                        .equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                });
                //跳入详情
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row opens the same whole-house detail screen.
                        mContext.startActivity(new Intent()
                                .setClass(mContext, TheWholeHouseDetailAct.class)
                                .putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(
                                        item.getContent().getFeedId(), item.getContent().getFeedType(),item.getStatistics().getLikeId(),item.getStatistics().getFavoriteId(),item.getOwner().getUserId()
                                        .equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                });
                break;
            // Deleted entries show no content, only a delete control.
            case 4:
                helper.setOnClickListener(R.id.item_delete_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete control always sends DEL_FAVOR with the favorite record id,
                        // so removing the dead entry goes through the same receiver path as
                        // unfavoriting a live one.
                        iCallback.onCallback(DEL_FAVOR,item.getStatistics().getFavoriteId());
                    }
                });
                break;
            // Any other item type is left unbound by this method.
            default:
                break;
        }
    }
}
