/*
 * Extends the comments list adapter so a topic detail screen shows the topic itself as an extra
 * row type ahead of its discussions. The constructor registers that extra type. convert draws rows
 * that carry a topic mode with the topic layout and hands every other row to the comment adapter.
 * Follow taps on the topic row go to the optional callback, and getCommentAreaAdapterPos finds
 * where the comment rows begin.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.utils.HereCommentWriteDateUtils;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.TopicDetailListItemVH;

/**
 * 话题详情列表
 */
public class TopicDetailRVAdapter extends CommentsRVAdapter<TopicDetailVO, TopicDetailListItemVH> {
    @Nullable
    private TopicDetailClickedCallback mTopicDetailClickedCallback;

    public TopicDetailRVAdapter(@Nullable TopicDetailClickedCallback topicCallback,
                                @Nullable CommentsRVAdapter.CommentClickedCallback callback,
                                CommentsRVAdapter.FootType footType,
                                String headTitle) {
        super(callback, footType, headTitle);
        // The topic row's type number is one past the last comment mode, the same value
        // TopicDetailVO.getItemType returns for rows with a topic mode.
        addItemType(CommentListItemVH.Mode.values().length, R.layout.act_topic_detail_list_item);
        mTopicDetailClickedCallback = topicCallback;
    }

    @Override
    protected void convert(CommentListItemVH helper, CommentVO item) {
        final TopicDetailVO vo = (TopicDetailVO) item;

        if (vo.getTopicMode() != null) {
            TopicDetailListItemVH itemVH = (TopicDetailListItemVH) helper;

            itemVH.initAvatarClickInfo(vo.getTopicUserId());

            itemVH.setOnClickFollowListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTopicDetailClickedCallback != null) {
                        mTopicDetailClickedCallback.onFollowClicked(vo);
                    }
                }
            });

            itemVH.makeTopicOwnerInfo(vo.getTopicAvatarUrl(), vo.getTopicOwnerName(), HereCommentWriteDateUtils.format(vo.getTopicOwnerPublishDate()));

            // The follow control is hidden when the topic belongs to the logged-in user; otherwise
            // it shows the owner's follow state.
            if (vo.getTopicUserId().equals(LoginManager.getInstance().getMyUserInfo().
                    getUser().getUserId())) {
                itemVH.makeFollowVisible(false);
            } else {
                itemVH.makeFollowStatus(vo.getTopicFollowStatus());
            }
            // Content and tags are HTML-escaped before being wrapped in markup, so characters such
            // as < in user text display as text; the tags follow in a coloured font.
            itemVH.makeTopicContentFromHtml(TextUtils.htmlEncode(String.valueOf(vo.getTopicContent())) + "<font color='#5CA8BA'>" + TextUtils.htmlEncode(String.valueOf(vo.getTopicTags())) + "</font>");
            itemVH.makeTopicImage(vo.getTopicImageUrl());
        } else {
            super.convert(helper, item);
        }
    }

    /**
     * 获取评论区在适配器中的position
     *
     * @return 评论区在适配器的position
     */
    public int getCommentAreaAdapterPos() {
        // Returns the index of the first row with no topic mode whose mode is a
        // CommentListItemVH.Mode; for [topic, head, part, foot] that is 1. If no row matches, 0 is
        // returned, the same as a match at the first row.
        int pos = 0;
        int index = 0;
        for (TopicDetailVO vo : mData) {
            if (vo.getTopicMode() == null && vo.getMode().getClass().equals(CommentListItemVH.Mode.class)) {
                pos = index;
                break;
            }
            index++;
        }
        return pos;
    }

    /**
     * Lets the screen react when the follow control on the topic row is tapped.
     */
    public interface TopicDetailClickedCallback {
        void onFollowClicked(TopicDetailVO vo);
    }
}
