/*
 * Data object for posting a comment on a target. The target type enum is stored as its string key.
 */
package gg.calmevan.app.here.data.dto.comment;

import android.support.annotation.Nullable;

import gg.calmevan.app.here.data.basic.CommentTargetType;

public class WriteCommentDTO {
    private String content;
    /**
     * Null when the comment refers to no earlier comment.
     */
    @Nullable private String refCommentId;
    private String targetId;
    private String targetType;

    public WriteCommentDTO(String content, @Nullable String refCommentId, String targetId, CommentTargetType targetType) {
        this.content = content;
        this.refCommentId = refCommentId;
        this.targetId = targetId;
        // For example, HOUSE_DISCUSSION is stored as "HOUSE_DISCUSSION" through
        // CommentTargetType.key.
        this.targetType = targetType.key();
    }

    public String getContent() {
        return content;
    }

    @Nullable
    public String getRefCommentId() {
        return refCommentId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }
}
