/*
 * Binds each feed entry into a card row showing the avatar and nickname, an optional main picture,
 * the description with colored hashtags, a relative post time, house type and area, and read,
 * like, favorite and comment counts. convert fills these views only for view type 1, then sets one
 * row tap listener that applies to every type. Like and favorite taps animate the icon when adding
 * and hand an action code and an id to the ICallback from the constructor. A row tap opens the
 * detail screen for a result, casting the Context to Activity. The comment area opens the same
 * screen with a plain startActivity.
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
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.myself.activity.MineTheWholeHouseAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.Date;
import java.util.List;

public class MineTheWholeHouseAdapter extends BaseMultiItemQuickAdapter<MyFeed.ContentBeanX, BaseViewHolder> {

    /**
     * Shared by every row. Besides loading images and starting screens, it supplies the
     * square-meter unit string.
     */
    private Context mContext;
    /**
     * Receives every like and favorite action from any row. It is package-private and set once by
     * the constructor.
     */
    ICallback iCallback;


    public MineTheWholeHouseAdapter(Context context, List data, ICallback iCallback) {
        super(data);
        // Rows are read from the caller's list object itself, not a copy.
        mData = data;
        mContext = context;
        this.iCallback = iCallback;

        // Only view type 1 has a layout, item_the_whole_house, and only that type gets its views
        // filled in convert.
        addItemType(1, R.layout.item_the_whole_house);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFeed.ContentBeanX item) {
        // Each tag becomes "#", its escaped text and a trailing space, so ["loft", "oak"] gives
        // "#loft #oak ". A null tag list leaves the colored span empty.
        String tag = "";
        if (item.getContent().getTags() != null) {
            for (int i = 0; i < item.getContent().getTags().size(); i++) {
                tag += "#" + TextUtils.htmlEncode(String.valueOf(item.getContent().getTags().get(i))) + " ";
            }
        }

        // The description and tags are HTML-encoded, so Html.fromHtml shows their text literally.
        String html = TextUtils.htmlEncode(String.valueOf(item.getContent().getDesc())) + " <font color='#5CA8BA'>" + tag + "</font>";

        switch (helper.getItemViewType()) {
            case 1:
                // The owner's avatar and nickname fill the header, and init also passes both views
                // the owner's user id.
                ImageLoaderUtils.displayHead(mContext, ((PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img)), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img)).init(mContext, item.getOwner().getUserId());

                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name)).init(mContext, item.getOwner().getUserId());

                // With a null URL, setImage is skipped and the image view is hidden, so a
                // recycled row does not show the picture it showed before.
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView imageView = (TagCardImageView) helper.itemView.findViewById(R.id.theWholeHouse_img);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    // INVISIBLE keeps the image's space in the layout, unlike GONE.
                    helper.itemView.findViewById(R.id.theWholeHouse_img).setVisibility(View.INVISIBLE);
                }

                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_tv_topic)).setText(Html.fromHtml(html));

                Date date = new Date();//new 一个当前时间

                // Age in whole seconds: current milliseconds divided by 1000, minus the creation
                // epoch second.
                long currentTime = date.getTime() / 1000L;
                long creationTime = currentTime - item.getContent().getCreatedDateEpochSecond();
                String times = "";
                // Checked in order with the first match winning. For example, 45 s is past the
                // 30-second bucket and takes the one-minute label. A negative age from a future
                // creation time takes the first label.
                if (creationTime <= 5) {
                    times = "刚刚";
                } else if (creationTime <= 10) {
                    times = "10秒前";
                } else if (creationTime <= 30) {
                    times = "30秒前";
                } else if (creationTime <= 60) {
                    times = "1分钟前";
                } else if (creationTime <= 60 * 60) {
                    // Truncated minutes: 3599 s gives 59, and 3600 s gives 60 because the test is
                    // inclusive.
                    int timing = (int) creationTime / 60;
                    times = timing + "分钟前";
                } else if (creationTime <= 60 * 60 * 24) {
                    // Truncated hours: 86400 s still gives 24 hours.
                    int timing = (int) creationTime / 60 / 60;
                    times = timing + "小时前";
                } else if (creationTime > 60 * 60 * 24) {
                    // Truncated days from elapsed seconds: 86401 s gives 1 and the yesterday
                    // label, while 172800 s gives 2 and uses the formatted date.
                    int timing = (int) creationTime / 60 / 60 / 24;
                    if (timing == 1) {
                        times = "昨天";
                    } else {
                        times = Tools.getDateFromSeconds("" + item.getContent().getCreatedDateEpochSecond());
                    }
                }
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_date)).setText(times);
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_houseType)).setText(item.getContent().getHouseType());//户型
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_acreage)).setText(item.getContent().getHouseSquare() + mContext.getString(R.string.square_meter));//面积

                // The follow button and the var_date view are hidden on every type 1 row here.
                helper.itemView.findViewById(R.id.theWholeHouse_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.theWholeHouse_var_date).setVisibility(View.GONE);
                //获取扫描数
                int scan_num = item.getStatistics().getReadCount();
                //获取点赞数LikeCount
                int like_num = item.getStatistics().getLikeCount();
                //获取收藏数FavoriteCount
                int favor_num = item.getStatistics().getFavoriteCount();
                //获取评论数CommentCount
                int comment_num = item.getStatistics().getCommentCount();
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_scan_num)).setText(scan_num + "");
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_likes_num)).setText(like_num + "");
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_favor_num)).setText(favor_num + "");
                ((TextView) helper.itemView.findViewById(R.id.theWholeHouse_comments_num)).setText(comment_num + "");
                //点赞
                if (item.getStatistics().isLikeStatus()) {
                    // The icon shows the like state at bind time. The tap handler does not swap
                    // it, so it changes only when this row is bound again.
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes_clicked);
                } else {
                    helper.setImageResource(R.id.theWholeHouse_likes_iv, R.drawable.home_icon_likes);
                }
                helper.itemView.findViewById(R.id.theWholeHouse_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read at tap time. Removal uses the like id. Adding uses the
                        // feed id, with the icon animated first.
                        if (item.getStatistics().isLikeStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_likes_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES, item.getContent().getFeedId());
                        }
                    }
                });
                //收藏
                if (item.getStatistics().isFavoriteStatus()) {
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor_clicked);
                } else {
                    helper.setImageResource(R.id.theWholeHouse_favor_iv, R.drawable.home_icon_favor);
                }
                helper.itemView.findViewById(R.id.theWholeHouse_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing sends the favorite id. Adding sends the feed id and the feed
                        // type.
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.theWholeHouse_favor_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                    }
                });
                //评论
                helper.itemView.findViewById(R.id.theWholeHouse_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the row tap, this uses startActivity with no Activity cast and no
                        // request code. The screen gets the same parameters as the row tap.
                        mContext.startActivity(new Intent().setClass(mContext, TheWholeHouseDetailAct.class).putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(
                                item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId(), true))));
                    }
                });
                break;
            default:
                break;
        }
        // Set after the switch, so it applies to every view type and is the only listener on the
        // row itself. The result returns under MineTheWholeHouseAct.REQUEST_CODE.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).startActivityForResult(new Intent().setClass(mContext, TheWholeHouseDetailAct.class).putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(
                        item.getContent().getFeedId(), item.getContent().getFeedType(), item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId(), true)))
                        , MineTheWholeHouseAct.REQUEST_CODE);

            }
        });
    }
}
