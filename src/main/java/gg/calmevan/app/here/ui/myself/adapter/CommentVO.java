/*
 * Wraps a comment, discussion or discussion-comment entity together with a display mode, and the
 * mode's ordinal serves as the row's view type. The static factories turn one page of entities
 * into wrappers and mark where each row sits. A first page marks the first row as head and the
 * last as foot, and a single row gets a combined head-foot mode. A load-more page marks only its
 * last row as foot. The isAll flag picks the ALL family of modes over the PART family.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import cn.alrelio.app.common.base.vo.BasePVO;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.widget.CommentListItemVH;

import java.util.ArrayList;
import java.util.List;

public class CommentVO extends BasePVO<Object> implements MultiItemEntity {

    /**
     * The mode is mutable, so a call to setMode changes the view type getItemType reports.
     */
    private CommentListItemVH.Mode mMode;

    /**
     * Only the factories in this package create wrappers. The check throws
     * IllegalArgumentException, through Guava's checkArgument, for any other entity type,
     * including null.
     */
    CommentVO(Object originalData, CommentListItemVH.Mode mode) {
        super(originalData);
        mMode = mode;
        checkEntityTypeOk();
    }

    @Override
    public int getItemType() {
        // The view type is the enum ordinal, so reordering the Mode constants changes every type
        // id the adapter uses.
        return mMode.ordinal();
    }

    public void setMode(CommentListItemVH.Mode mode) {
        mMode = mode;
    }

    public CommentListItemVH.Mode getMode() {
        return mMode;
    }

    //第一次加载，指定两个值：第一个/最后一个
    public static List<CommentVO> createNewList(boolean isAll, List<CommentEntity> commentEntities) {
        // Empty input returns an empty list and no modes are set.
        List<CommentVO> commentVOs = new ArrayList<>();
        if (isAll) {
            for (CommentEntity entity : commentEntities) {
                commentVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_ALL));
            }
            // Three entities give ALL_HEAD, ALL and ALL_FOOT. One entity gives ALL_HEAD_FOOT.
            if (commentVOs.size() == 1) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT);
            }
            if (commentVOs.size() >= 2) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD);
                commentVOs.get(commentVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
            }
        } else {
            for (CommentEntity entity : commentEntities) {
                commentVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_PART));
            }
            if (commentVOs.size() == 1) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD_FOOT);
            }
            if (commentVOs.size() >= 2) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD);
                commentVOs.get(commentVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
            }
        }

        return commentVOs;
    }

    //列表加载更多，只需要指定最后一个
    public static List<CommentVO> createMoreList(boolean isAll, List<CommentEntity> commentEntities) {
        // A load-more page continues rows already shown, so its first row is not marked as head.
        List<CommentVO> commentVOs = new ArrayList<>();
        if (isAll) {
            for (CommentEntity entity : commentEntities) {
                commentVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_ALL));
            }
            // Sizes 1 and 2 or more both end with the last row as foot. The two checks give the
            // same result.
            if (commentVOs.size() == 1) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
            }
            if (commentVOs.size() >= 2) {
                commentVOs.get(commentVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
            }
        } else {
            for (CommentEntity entity : commentEntities) {
                commentVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_PART));
            }
            if (commentVOs.size() == 1) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
            }
            if (commentVOs.size() >= 2) {
                commentVOs.get(commentVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
            }
        }

        return commentVOs;
    }

    // 讨论项目
    public static List<CommentVO> createNewListDiscussion(List<DiscussionEntity> discussionEntities) {
        // Discussions always use the PART family of modes.
        List<CommentVO> discussionVOs = new ArrayList<>();
            for (DiscussionEntity entity : discussionEntities) {
                discussionVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_PART));
            }
            if (discussionVOs.size() == 1) {
                discussionVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD_FOOT);
            }
            if (discussionVOs.size() >= 2) {
                discussionVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD);
                discussionVOs.get(discussionVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
            }

        return discussionVOs;
    }

    //列表加载更多，只需要指定最后一个
    public static List<CommentVO> createMoreListDiscussion(List<DiscussionEntity> discussionEntities) {
        List<CommentVO> commentVOs = new ArrayList<>();
            for (DiscussionEntity entity : discussionEntities) {
                commentVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_PART));
            }
            if (commentVOs.size() == 1) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
            }
            if (commentVOs.size() >= 2) {
                commentVOs.get(commentVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
            }

        return commentVOs;
    }

    // 讨论项目评论 第一次加载，指定两个值：第一个/最后一个
    public static List<CommentVO> createNewListDicComment(List<CommentDiscussionEntity> discussionEntities) {
        // Discussion comments always use the ALL family of modes.
        List<CommentVO> commentVOs = new ArrayList<>();
            for (CommentDiscussionEntity entity : discussionEntities) {
                commentVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_ALL));
            }
            if (commentVOs.size() == 1) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT);
            }
            if (commentVOs.size() >= 2) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD);
                commentVOs.get(commentVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
            }

        return commentVOs;
    }

    // 讨论项目评论 列表加载更多，只需要指定最后一个
    public static List<CommentVO> createMoreListDicComment(List<CommentDiscussionEntity> discussionEntities) {
        List<CommentVO> commentVOs = new ArrayList<>();
            for (CommentDiscussionEntity entity : discussionEntities) {
                commentVOs.add(new CommentVO(entity, CommentListItemVH.Mode.COMMENT_ALL));
            }
            if (commentVOs.size() == 1) {
                commentVOs.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
            }
            if (commentVOs.size() >= 2) {
                commentVOs.get(commentVOs.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
            }

        return commentVOs;
    }

    /**
     * Accepts only the three entity types the factories wrap. Whatever getOriProxy returns is
     * tested, and anything else throws.
     */
    public void checkEntityTypeOk() {
        Object entity = getOriProxy();
        Preconditions.checkArgument(entity instanceof CommentEntity || entity instanceof DiscussionEntity || entity instanceof CommentDiscussionEntity,
                "@param entity instanceof {@link CommentEntity} or {@link DiscussionEntity} or {@link CommentDiscussionEntity}");
    }
}
