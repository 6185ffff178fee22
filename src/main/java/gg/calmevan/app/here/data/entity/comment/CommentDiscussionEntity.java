/*
 * Holds one comment on a discussion: its id, text and creation time, its like count and like
 * state, the author in OwnerBean, and, for a reply, the id, text and nickname of the comment it
 * answers. Only the three like fields have setters; every other value has a getter only.
 */
package gg.calmevan.app.here.data.entity.comment;

/**
 * One comment of GET discussions/{discussionId}/comments.
 */
public class CommentDiscussionEntity {
    private String commentId;
    private String commentContent;
    /**
     * Seconds since the epoch in an int; convert to milliseconds with long arithmetic, since
     * 1500000000 * 1000 is past the int range.
     */
    private int createdDateEpochSecond;
    private int likeCount;
    /** whether the requesting user likes the comment */
    private boolean likeStatus;
    private String likeId;
    private OwnerBean owner;
    /** comment this one replies to; null when none */
    private String refCommentId;
    private String refCommentContent;
    private String refCommentNickname;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCreatedDateEpochSecond() {
        return createdDateEpochSecond;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Each like setter changes only its own field, so updating a like means setting count, status
     * and id separately.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public String getRefCommentId() {
        return refCommentId;
    }

    public String getRefCommentContent() {
        return refCommentContent;
    }

    public String getRefCommentNickname() {
        return refCommentNickname;
    }

    public static class OwnerBean {
        private String userId;
        private String nickname;
        private String avatarUrl;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
