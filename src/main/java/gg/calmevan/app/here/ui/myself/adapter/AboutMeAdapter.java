/*
 * Renders the user's message notifications as list rows and sends taps to the matching detail
 * screen. For each row, convert does three things. It sets a click listener that routes on the
 * source type and then the target type. It fills the avatar, the nickname and a relative time
 * label worked out from epoch seconds. It builds a status line from the target type, then the
 * source type. The click routes compare the sender's id with the logged-in user's id from
 * LoginManager and pass the result as a flag to the detail screen.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.z.utils.Tools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.MyMessages;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.MessageType;
import gg.calmevan.app.here.data.entity.base.SourceType;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.myself.activity.DiscussionCommentActivity;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

import java.util.Date;
import java.util.List;

public class AboutMeAdapter extends BaseQuickAdapter<MyMessages.ContentBean, BaseViewHolder> {
    /**
     * getItemViewType returns this for every position, so all rows share one view type and one
     * layout.
     */
    private final int ABOUT_ME_VIEW_TYPE = 2;

    private Context mContext;

    public AboutMeAdapter(Context context, List<MyMessages.ContentBean> data) {
        super(R.layout.mine_message_about_me_item, data);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return ABOUT_ME_VIEW_TYPE;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyMessages.ContentBean item) {
        // The listener is replaced on every bind and captures the final item, so a recycled holder
        // always acts on the item it was bound to last.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null source type means the content is gone. The tap only shows a deletion
                // notice and starts nothing.
                if (item.getSourceType() == null) {
                    ToastUtils.show("相关内容已被作者删除", 4000);
                } else if (MessageType.COMMENT.equals(item.getTargetType()) && item.getSourceType().equals(FeedType.HOUSE_TOPIC)) {
                    mContext.startActivity(new Intent().setClass(mContext, DiscussionCommentActivity.class).putExtras(DiscussionCommentActivity.createBundle(new DiscussionCommentActivity.StartParams(item.getHouseTopic().getFeedId(),
                            null, null, item.getHouseDiscussionId()))));
                } else if (item.getSourceType().equals(FeedType.HOUSE_TOPIC)) {
                    // Comments and replies open the detail screen with setToComment(true). Other
                    // target types open the plain detail screen. In both cases the last
                    // constructor argument is whether the sender is the logged-in user.
                    if (MessageType.REF_COMMENT.equals(item.getTargetType()) || MessageType.COMMENT.equals(item.getTargetType())) {
                        mContext.startActivity(new Intent().setClass(mContext, TopicDetailAct.class).putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(item.getHouseTopic().getFeedId(), FeedType.HOUSE_TOPIC,
                                null, null, item.getFromUser().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())).setToComment(true))));
                    } else {
                        mContext.startActivity(new Intent().setClass(mContext, TopicDetailAct.class).putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(item.getHouseTopic().getFeedId(), FeedType.HOUSE_TOPIC,
                                null, null, item.getFromUser().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                } else if (item.getSourceType().equals(FeedType.HOUSE_PICTURE)) {
                    if (MessageType.REF_COMMENT.equals(item.getTargetType()) || MessageType.COMMENT.equals(item.getTargetType())) {
                        mContext.startActivity(new Intent().setClass(mContext, LookMapDetailAct.class).putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(item.getHousePicture().getFeedId(), FeedType.HOUSE_PICTURE,
                                null, null, item.getFromUser().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())).setToComment(true))));
                    } else {
                        mContext.startActivity(new Intent().setClass(mContext, LookMapDetailAct.class).putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(item.getHousePicture().getFeedId(), FeedType.HOUSE_PICTURE,
                                null, null, item.getFromUser().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                } else if (item.getSourceType().equals(FeedType.HOUSE_LAYOUT)) {
                    if (MessageType.REF_COMMENT.equals(item.getTargetType()) || MessageType.COMMENT.equals(item.getTargetType())) {
                        mContext.startActivity(new Intent().setClass(mContext, TheWholeHouseDetailAct.class).putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(item.getHouseLayout().getFeedId(), FeedType.HOUSE_LAYOUT,
                                null, null, item.getFromUser().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())).setToComment(true))));
                    } else {
                        mContext.startActivity(new Intent().setClass(mContext, TheWholeHouseDetailAct.class).putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(item.getHouseLayout().getFeedId(), FeedType.HOUSE_LAYOUT,
                                null, null, item.getFromUser().getUserId().equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())))));
                    }
                }
            }
        });

        // The avatar is loaded with rounded display into the same view that is later initialised
        // with the sender's id.
        ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.about_me_head_img), item.getFromUser().getAvatarUrl());
        helper.setText(R.id.about_me_user_name, item.getFromUser().getNickname());
        // This raw date is shown only briefly, because the relative label below overwrites the
        // same view.
        helper.setText(R.id.about_me_date, item.getCreatedDate());
        ((PublicHeadImageView) helper.getView(R.id.about_me_head_img)).init(mContext, item.getFromUser().getUserId());
        ((PublicNameTextView) helper.getView(R.id.about_me_user_name)).init(mContext, item.getFromUser().getUserId());


        // The age is the current time in seconds minus the creation epoch seconds. A creation time
        // in the future gives a negative age and falls into the first bucket.
        Date date = new Date();
        //获取当前时间的秒数
        long d = date.getTime() / 1000;
        //获取传进来时间的秒数
        long d2 = item.getCreatedDateEpochSecond();
        //两个相减获得了秒数.
        long dd = d - d2;
        String timeStr = "";
        // Short ages map to fixed buckets rather than exact counts. For example, 7 seconds shows
        // the 10-second label and 25 seconds shows the 30-second label.
        if (dd <= 5) {
            timeStr = "刚刚";
        } else if (dd <= 10) {
            timeStr = "10秒前";
        } else if (dd <= 30) {
            timeStr = "30秒前";
        } else if (dd <= 60) {
            timeStr = "1分钟前";
        } else if (dd <= 3600) {
            // Integer division truncates. 150 seconds gives 2 minutes, and exactly 3600 seconds
            // still lands here and gives 60 minutes.
            int minute = (int) dd / 60;
            timeStr = minute + "分钟前";
        } else if (dd <= 60 * 60 * 24) {
            // For example, 7200 seconds gives 2 hours, and exactly 86400 seconds gives 24 hours.
            int hour = (int) dd / (60 * 60);
            timeStr = hour + "小时前";
        } else if (dd > 60 * 60 * 24) {
            //超过一天：恰好一天显示昨天，否则显示日期
            int day = (int) dd / (60 * 60 * 24);
            // A day count of 1 covers ages from 86401 to 172799 seconds and shows the "yesterday"
            // label. Anything older shows a formatted date.
            if (day == 1) {
                timeStr = "昨天";
            } else {
                // The epoch seconds are passed to the formatter as a decimal string.
                timeStr = Tools.getDateFromSeconds(item.getCreatedDateEpochSecond() + "");
            }
        }

        helper.setText(R.id.about_me_date, timeStr);

        // The status text follows the target type, then the source type. A combination that
        // matches nothing leaves the text empty.
        helper.setText(R.id.about_me_status, "");
        // The status is cleared first so a recycled holder never keeps the previous row's text. It
        // is filled only while the adapter holds data.
        if (mData.size() != 0) {
            if (item.getSourceType() == null) {
                helper.setText(R.id.about_me_status, "相关内容已被作者删除");
            } else {
                if (item.getTargetType() != null) {
                    // Favorite, like and comment each pick a prefix by source kind and append the
                    // description of the referenced topic, picture or layout.
                    if (item.getTargetType().equals(MessageType.FAVORITE)) {
                        if (item.getSourceType() != null) {
                            if (item.getSourceType().equals(SourceType.HOUSE_TOPIC)) {
                                helper.setText(R.id.about_me_status, "收藏了你的话题:" + item.getHouseTopic().getDesc());
                            } else if (item.getSourceType().equals(SourceType.HOUSE_PICTURE)) {
                                helper.setText(R.id.about_me_status, "收藏了你的图片:" + item.getHousePicture().getDesc());
                            } else if (item.getSourceType().equals(SourceType.HOUSE_LAYOUT)) {
                                helper.setText(R.id.about_me_status, "收藏了你的整屋:" + item.getHouseLayout().getDesc());
                            }
                        }
                    } else if (item.getTargetType().equals(MessageType.LIKE)) {
                        if (item.getSourceType() != null) {
                            if (item.getSourceType().equals(SourceType.HOUSE_TOPIC)) {
                                helper.setText(R.id.about_me_status, "赞了你的话题:" + item.getHouseTopic().getDesc());
                            } else if (item.getSourceType().equals(SourceType.HOUSE_PICTURE)) {
                                helper.setText(R.id.about_me_status, "赞了你的图片:" + item.getHousePicture().getDesc());
                            } else if (item.getSourceType().equals(SourceType.HOUSE_LAYOUT)) {
                                helper.setText(R.id.about_me_status, "赞了你的整屋:" + item.getHouseLayout().getDesc());
                            }
                        }
                    } else if (item.getTargetType().equals(MessageType.COMMENT)) {
                        if (item.getSourceType() != null) {
                            if (item.getSourceType().equals(SourceType.HOUSE_TOPIC)) {
                                helper.setText(R.id.about_me_status, "评论了你的话题:" + item.getHouseTopic().getDesc());
                            } else if (item.getSourceType().equals(SourceType.HOUSE_PICTURE)) {
                                helper.setText(R.id.about_me_status, "评论了你的图片:" + item.getHousePicture().getDesc());
                            } else if (item.getSourceType().equals(SourceType.HOUSE_LAYOUT)) {
                                helper.setText(R.id.about_me_status, "评论了你的整屋:" + item.getHouseLayout().getDesc());
                            }
                        }
                    } else if (item.getTargetType().equals(MessageType.REF_COMMENT)) {
                        // A reply shows the item's own comment text whatever the source kind is.
                        helper.setText(R.id.about_me_status, "回复了你的评论:" + item.getComment());
                    }
                }
            }
        }
    }

}
