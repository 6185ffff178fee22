/*
 * Binds feed entries as topic cards. For the one registered view type, it fills the owner's avatar
 * and name, the main picture, the description, the date and four counters, and picks the like and
 * favor icons from the item's status flags. Taps on the counter areas do not change the item. They
 * are passed to the ICallback as a HomeFraAllAdapter action constant plus the id that action
 * needs, and the caller does the work. A tap anywhere else on the card opens TopicDetailAct for
 * that feed.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.List;

public class HomeFraTopicAdapter extends BaseMultiItemQuickAdapter<AllEntity, BaseViewHolder> {

    /**
     * Context given at construction. It is used for image loading, for initialising the head and
     * name views, and for starting the detail activity.
     */
    private Context mContext;

    /**
     * Receives every user action on a card. The click handlers call it without a null check, so it
     * must be non-null.
     */
    ICallback iCallback;

    /**
     * The list goes to the base adapter and is also assigned to the inherited mData field, so the
     * adapter shows the caller's list itself. Only type 1 is mapped, to item_topic, so items must
     * report type 1 to get this layout and the binding in convert.
     */
    public HomeFraTopicAdapter(Context context, List data, ICallback iCallback) {
        super(data);
        this.mData = data;
        this.mContext = context;
        this.iCallback = iCallback;
        addItemType(1, R.layout.item_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AllEntity item) {
        // Only view type 1 is filled. Rows of any other type keep their inflated content and get
        // only the card click listener set below the switch.
        switch (helper.getItemViewType()) {
            case 1:

                // The head image loads the avatar and is then initialised with the owner's user
                // id. The name view gets the same id, so both views refer to the same user.
                ImageLoaderUtils.displayHead(mContext, (PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img), item.getOwner().getAvatarUrl());
                ((PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img)).init(mContext, item.getOwner().getUserId());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).setText(item.getOwner().getNickname());
                ((PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name)).init(mContext, item.getOwner().getUserId());

                // When the main picture URL is null, the image view is hidden.
                TagCardImageView imageView = (TagCardImageView) helper.itemView.findViewById(R.id.topic_img);
                // Content and main picture are read without checks, so only the URL itself may be
                // null here.
                if (item.getContent().getMainPicture().getFileUrl() != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImage(item.getContent().getMainPicture().getFileUrl());
                } else {
                    imageView.setVisibility(View.GONE);
                }

                ((TextView) helper.itemView.findViewById(R.id.topic_tv_topic)).setText(item.getContent().getDesc());
                ((TextView) helper.itemView.findViewById(R.id.topic_date)).setText(item.getContent().getCreatedDate());

                // In this list the follow button and the relative date are hidden, and the created
                // date set above is shown instead.
                helper.itemView.findViewById(R.id.topic_follow_btn).setVisibility(View.GONE);
                helper.itemView.findViewById(R.id.topic_var_date).setVisibility(View.GONE);

                // Each count is shown as a plain integer string, so a read count of 0 shows "0".
                final int scan_num = item.getStatistics().getReadCount();
                final int like_num = item.getStatistics().getLikeCount();
                final int favor_num = item.getStatistics().getFavoriteCount();
                final int comment_num = item.getStatistics().getCommentCount();
                helper.setText(R.id.topic_scan_num, scan_num + "");
                helper.setText(R.id.topic_likes_num, like_num + "");
                helper.setText(R.id.topic_favor_num, favor_num + "");
                helper.setText(R.id.topic_comments_num, comment_num + "");

                // The read area reports SCAN with no id.
                helper.itemView.findViewById(R.id.topic_scan_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iCallback.onCallback(HomeFraAllAdapter.SCAN);
                    }
                });
                // Both branches set an icon on every bind, so a recycled row never keeps the
                // previous item's like or favor icon.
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
                // If the item is liked, the tap sends DEL_LIKES with the like id. Otherwise it
                // animates the icon and sends ADD_LIKES with the feed id. The like flag is not
                // changed here, so the icon changes only after the data is updated and the row is
                // bound again.
                helper.itemView.findViewById(R.id.topic_likes_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getStatistics().isLikeStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_LIKES, item.getStatistics().getLikeId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_likes_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_LIKES, item.getContent().getFeedId());
                        }
                    }
                });
                // Works like the like toggle: removing sends the favorite id, and adding sends the
                // feed id together with the feed type.
                helper.itemView.findViewById(R.id.topic_favor_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getStatistics().isFavoriteStatus()) {
                            iCallback.onCallback(HomeFraAllAdapter.DEL_FAVOR, item.getStatistics().getFavoriteId());
                        } else {
                            AnimationTools.animLikes(helper.itemView.findViewById(R.id.topic_favor_iv));
                            iCallback.onCallback(HomeFraAllAdapter.ADD_FAVOR, item.getContent().getFeedId(), item.getContent().getFeedType());
                        }
                    }
                });
                // The comment area reports COMMENT with no id.
                helper.itemView.findViewById(R.id.topic_comments_num_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iCallback.onCallback(HomeFraAllAdapter.COMMENT);
                    }
                });
                break;
        }
        // This listener is set outside the switch, so every row opens the detail page. It always
        // passes FeedType.HOUSE_TOPIC rather than the item's own feed type, along with the item's
        // current like and favorite ids.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent()
                        .setClass(mContext, TopicDetailAct.class)
                        .putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(
                                item.getContent().getFeedId(), FeedType.HOUSE_TOPIC, item.getStatistics().getLikeId(), item.getStatistics().getFavoriteId()))));
            }
        });
    }
}
