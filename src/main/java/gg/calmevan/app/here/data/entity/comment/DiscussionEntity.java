/*
 * Holds one answer under a topic: its id, text, creation time, author in OwnerBean and counters in
 * StatisticsBean. Only StatisticsBean's like count, like status and like id can be changed; its
 * comment count and favorite id, and every top-level value, have getters only.
 */
package gg.calmevan.app.here.data.entity.comment;

/**
 * One answer of GET house/topics/{feedId}/discussions.
 */
public class DiscussionEntity {
    private String houseDiscussionId;
    /** text of the answer */
    private String content;
    private int createdDateEpochSecond;
    private OwnerBean owner;
    /**
     * Null when never set, so check getStatistics() before reading counts from it.
     */
    private StatisticsBean statistics;

    public String getHouseDiscussionId() {
        return houseDiscussionId;
    }

    public String getContent() {
        return content;
    }

    public int getCreatedDateEpochSecond() {
        return createdDateEpochSecond;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public StatisticsBean getStatistics() {
        return statistics;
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

    /**
     * Unlike TopicEntity.StatisticsBean, it carries a like count and setters for the like fields,
     * but it has no favorite status, only a favorite id.
     */
    public static class StatisticsBean {
        private int likeCount;
        private boolean likeStatus;
        private String likeId;
        private int commentCount;
        private String favoriteId;

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Changes only the count; likeStatus and likeId are changed by their own setters.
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

        public int getCommentCount() {
            return commentCount;
        }

        public String getFavoriteId() {
            return favoriteId;
        }
    }
}
