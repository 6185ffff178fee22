/*
 * Wraps a topic and its discussion entities as list items for TopicDetailRVAdapter, adding a topic
 * mode that marks the single topic row. The static factories build the list. Discussions first get
 * head, part and foot modes by position, an empty list gets one placeholder row, and
 * createTopicList puts the topic row in front. The topic getters cast the wrapped data to
 * TopicEntity, so they apply only to the topic row; on any other row the cast throws
 * ClassCastException.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.data.entity.publish.TopicEntity;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.TopicDetailListItemVH;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailVO extends CommentVO {
    /**
     * Non-null only on the topic row; null marks a discussion row or the empty row.
     */
    @Nullable
    private TopicDetailListItemVH.Mode mTopicMode;

    /**
     * Private, so items come only from the static factories below.
     */
    private TopicDetailVO(Object originalData, CommentListItemVH.Mode mode, @Nullable TopicDetailListItemVH.Mode topicMode) {
        super(originalData, mode);
        mTopicMode = topicMode;
    }

    @Override
    public int getItemType() {
        int itemTpe = super.getItemType();
        if (mTopicMode != null) {
            // Topic rows report a type one past the comment modes, matching the type
            // TopicDetailRVAdapter registers for its topic layout.
            itemTpe = CommentListItemVH.Mode.values().length;
        }
        return itemTpe;
    }

    public TopicEntity getTopicEntity() {
        return (TopicEntity) getOriProxy();
    }

    @Nullable
    TopicDetailListItemVH.Mode getTopicMode() {
        return mTopicMode;
    }

    String getTopicUserId() {
        return getTopicEntity().getOwner().getUserId();
    }

    String getTopicAvatarUrl() {
        return getTopicEntity().getOwner().getAvatarUrl();
    }

    String getTopicOwnerName() {
        return getTopicEntity().getOwner().getNickname();
    }

    int getTopicOwnerPublishDate() {
        return getTopicEntity().getCreatedDateEpochSecond();
    }

    boolean getTopicFollowStatus() {
        boolean flag = false;
        if (getTopicEntity().getOwner().isFollowStatus()) {
            flag = true;
        }
        return flag;
    }

    String getTopicContent() {
        return getTopicEntity().getDesc();
    }

    String getTopicTags() {
        // Each tag becomes "#", the tag and two spaces, so [a, b] gives "#a  #b  " and an empty
        // tag list gives an empty string.
        StringBuilder builder = new StringBuilder();
        List<String> tags = getTopicEntity().getTags();
        for (String tag : tags) {
            builder.append("#").append(tag).append("  ");
        }
        return builder.toString();
    }

    String getTopicImageUrl() {
        return getTopicEntity().getMainPicture().getFileUrl();
    }

    @Override
    public void checkEntityTypeOk() {
        Object entity = getOriProxy();

        // A null entity passes, as on the empty placeholder row; anything else must be one of the
        // four entity types, or Guava's checkArgument throws IllegalArgumentException naming the
        // entity.
        if (entity != null) {
            Preconditions.checkArgument(entity instanceof CommentEntity ||
                    entity instanceof DiscussionEntity ||
                    entity instanceof CommentDiscussionEntity ||
                    entity instanceof TopicEntity, "param : [%s] @param entity instanceof " +
                    "{@link CommentEntity} or {@link DiscussionEntity} or " +
                    "{@link CommentDiscussionEntity}or {@link TopicEntity}", entity);
        }
    }

    public static List<TopicDetailVO> createTopicList
            (TopicEntity topicEntity, List<DiscussionEntity> discussionEntities) {
        // The topic row is inserted at index 0 after the discussion modes are set, so the head and
        // foot marks stay on discussion rows: 3 discussions give [topic, head, part, foot], and
        // none give [topic, empty].
        List<TopicDetailVO> result = createTopicDiscussionList(discussionEntities);
        result.add(0, new TopicDetailVO(topicEntity, CommentListItemVH.Mode.COMMENT_PART, TopicDetailListItemVH.Mode.TOPIC));
        return result;
    }

    public static List<TopicDetailVO> createTopicDiscussionList(List<DiscussionEntity> discussionEntities) {
        List<TopicDetailVO> result = new ArrayList<>();
        for (DiscussionEntity dis : discussionEntities) {
            result.add(new TopicDetailVO(dis, CommentListItemVH.Mode.COMMENT_PART, null));
        }

        // A single discussion is both head and foot.
        if (result.size() == 1) {
            result.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD_FOOT);
        }

        // With two or more discussions, only the ends are re-marked and the middle rows keep
        // COMMENT_PART.
        if (result.size() >= 2) {
            result.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD);
            result.get(result.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
        }

        // The empty row wraps null data, which checkEntityTypeOk accepts.
        if (result.isEmpty()) {
            result.add(new TopicDetailVO(null, CommentListItemVH.Mode.COMMENT_EMPTY, null));
        }
        return result;
    }
}
