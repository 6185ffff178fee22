/*
 * Shows a user's favourited topic feeds as rows of one layout, with owner, picture, text, date and
 * four counters. Tapping the like or favour counter changes the icon and count on screen and
 * reports the action with an id to iCallback. Scan and comment taps report only the action. Which
 * branch a tap takes depends on the like or favourite state the bean had when bound. A tap on the
 * row opens TopicDetailAct for the feed.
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
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.List;

public class FavorFraTopicAdapter extends BaseMultiItemQuickAdapter<MyFavor.ContentBeanX, BaseViewHolder> {

    /**
     * Hides the base class's context, so the Context passed to the constructor is the one used for
     * image loading and for starting TopicDetailAct.
     */
    private Context mContext;
    /**
     * Receives every counter action, keyed by the HomeFraAllAdapter constants. The listeners call
     * it directly, so it must be set before the first counter tap.
     */
    ICallback iCallback;

    public FavorFraTopicAdapter(Context context, List data) {
        super(data);
        mData = data;
        mContext = context;
        // Type 1 is the only registered type and it uses item_topic.
        this.addItemType(1, R.layout.item_topic);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyFavor.ContentBeanX item) {
        switch (helper.getItemViewType()) {
            case 1:

                // The avatar is loaded with display here, while the whole-house favourites list
                // uses displayHead.
                ImageLoaderUtils.display(mContext, (PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img)).init(mContext,item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).init(mContext,item.getOwner().getUserId());
                // Visibility is reset in both branches so that a recycled row which hid its
                // picture shows it again for a bean that has one.
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    TagCardImageView iv = (TagCardImageView) helper.itemView.findViewById(R.id.topic_img);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    helper.itemView.findViewById(R.id.topic_img).setVisibility(View.GONE);
                }
                ((TextView) helper.itemView.findViewById(R.id.topic_tv_topic)).setText(item.getContent().getDesc());
                ((TextView) helper.itemView.findViewById(R.id.topic_date)).setText(item.getContent().getCreatedDate());
                // The follow button and the second date view are hidden in every row here.
                helper.itemView.findViewById(R.id.topic_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.topic_var_date).setVisibility(View.GONE);

                // These are final locals so the listeners below can read them. They hold the
                // bean's counts at bind time.
                final int scan_num = item.getStatistics().getReadCount();
                final int like_num = item.getStatistics().getLikeCount();
                final int favor_num = item.getStatistics().getFavoriteCount();
                final int comment_num = item.getStatistics().getCommentCount();

                ((TextView) helper.itemView.findViewById(R.id.topic_scan_num)).setText("" + scan_num);
                ((TextView) helper.itemView.findViewById(R.id.topic_likes_num)).setText("" + like_num);
                ((TextView) helper.itemView.findViewById(R.id.topic_favor_num)).setText("" + favor_num);
                ((TextView) helper.itemView.findViewById(R.id.topic_comments_num)).setText("" + comment_num);


                // Scan taps carry no id.
                helper.itemView.findViewById(R.id.topic_scan_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iCallback.onCallback(HomeFraAllAdapter.SCAN);
                    }
                });

                helper.itemView.findViewById(R.id.topic_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branch follows the bean's like status, which these listeners don't
                        // change, and the count shown is like_num plus or minus one. With like
                        // status true and like_num 5, a tap resets the icon, shows 4 and sends
                        // DEL_LIKES with the like id.
                        if (item.getStatistics().isLikeStatus()) {
                            ((ImageView) helper.itemView.findViewById(R.id.topic_likes_iv)).setImageResource(R.drawable.home_icon_likes);
                            ((TextView) helper.itemView.findViewById(R.id.topic_likes_num)).setText("" + (like_num - 1));
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            ((ImageView) helper.itemView.findViewById(R.id.topic_likes_iv)).setImageResource(R.drawable.home_icon_likes_clicked);
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_likes_iv));
                            ((TextView) helper.itemView.findViewById(R.id.topic_likes_num)).setText("" + (like_num + 1));
                            // Adding sends the feed id instead of a like id.
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES, item.getContent().getFeedId());
                        }
                    }
                });

                helper.itemView.findViewById(R.id.topic_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Favourites follow the same rule: with favourite status true and
                        // favor_num 3, a tap shows 2 and sends DEL_FAVOR.
                        if (item.getStatistics().isFavoriteStatus()) {
                            ((ImageView) helper.itemView.findViewById(R.id.topic_favor_iv)).setImageResource(R.drawable.home_icon_favor);
                            ((TextView) helper.itemView.findViewById(R.id.topic_favor_num)).setText("" + (favor_num - 1));
                            // Like the like callbacks, removal passes the favourite id and adding
                            // the feed id and type.
                            iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            ((ImageView) helper.itemView.findViewById(R.id.topic_favor_iv)).setImageResource(R.drawable.home_icon_favor_clicked);
                            // The bounce plays only when a favourite is added.
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_favor_iv));
                            ((TextView) helper.itemView.findViewById(R.id.topic_favor_num)).setText("" + (favor_num + 1));
                            // Adding a favourite also sends the feed type.
                            iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                    }
                });

                helper.itemView.findViewById(R.id.topic_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comment taps send only the action.
                        iCallback.onCallback(HomeFraAllAdapter.COMMENT);
                    }
                });

                break;
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic details with the feed id and a fixed FeedType.HOUSE_TOPIC rather
                // than the bean's own type. The like and favourite ids come from the statistics
                // bound to the row.
                mContext.startActivity(new Intent().setClass(mContext, TopicDetailAct.class).putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(item.getContent().getFeedId(), FeedType.HOUSE_TOPIC, item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));
            }
        });
    }
}
