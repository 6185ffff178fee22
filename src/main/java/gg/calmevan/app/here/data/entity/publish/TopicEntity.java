/*
 * Holds one topic post: description, creation time, tags, cover URL, author and statistics. Its
 * StatisticsBean adds the answer count to the like and favorite state, but unlike
 * DiscussionEntity's it has no like count and no setters; the owner's follow status is the one
 * value with a setter.
 */
package gg.calmevan.app.here.data.entity.publish;

import java.util.List;

/**
 * A topic (GET house/topics/{feedId}).
 */
public class TopicEntity {
    private String desc;
    /**
     * Epoch seconds in an int; compute milliseconds in long, since 1500000000 * 1000 exceeds the
     * int range.
     */
    private int createdDateEpochSecond;
    /** tag names */
    private List<String> tags;
    private MainPictureBean mainPicture;
    private OwnerBean owner;
    private StatisticsBean statistics;

    public String getDesc() {
        return desc;
    }

    public int getCreatedDateEpochSecond() {
        return createdDateEpochSecond;
    }

    /**
     * Returns the list itself, not a copy; an unset list is null, not empty.
     */
    public List<String> getTags() {
        return tags;
    }

    public MainPictureBean getMainPicture() {
        return mainPicture;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    /**
     * Only a URL: unlike HouseEntity's MainPictureBean, it keeps no width or height for the cover.
     */
    public static class MainPictureBean {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }

    public static class OwnerBean {
        private String userId;
        private String nickname;
        private String avatarUrl;
        /** whether the requesting user follows the owner */
        private boolean followStatus;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean isFollowStatus() {
            return followStatus;
        }

        /**
         * Changes only this flag on the owner.
         */
        public void setFollowStatus(boolean followStatus) {
            this.followStatus = followStatus;
        }
    }

    public static class StatisticsBean {
        private boolean likeStatus;
        private String likeId;
        private boolean favoriteStatus;
        private String favoriteId;
        /** number of answers (discussions) of the topic */
        private int commentCount;

        public boolean isLikeStatus() {
            return likeStatus;
        }

        public String getLikeId() {
            return likeId;
        }

        public boolean isFavoriteStatus() {
            return favoriteStatus;
        }

        public String getFavoriteId() {
            return favoriteId;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
