/*
 * Holds one picture post: description, creation time, tags, the picture's URL, labels placed on
 * it, the author, and the like and favorite state. Its nested types are separate from the
 * same-named ones in HouseEntity and TopicEntity, and this MainPictureBean has no width or height.
 * Only the owner's follow status can be changed.
 */
package gg.calmevan.app.here.data.entity.publish;

import java.util.List;

/**
 * A picture with its labels (GET house/pictures/{feedId}).
 */
public class ImageEntity {
    private String desc;
    /**
     * Epoch seconds in an int; for milliseconds widen to long first, as 1500000000 * 1000
     * overflows int.
     */
    private int createdDateEpochSecond;
    /** tag names */
    private List<String> tags;
    private MainPictureBean mainPicture;
    /** labels placed on the picture */
    private List<PictureTagsBean> pictureTags;
    private OwnerBean owner;
    private StatisticsBean statistics;

    public String getDesc() {
        return desc;
    }

    public int getCreatedDateEpochSecond() {
        return createdDateEpochSecond;
    }

    public List<String> getTags() {
        return tags;
    }

    public MainPictureBean getMainPicture() {
        return mainPicture;
    }

    /**
     * Returns the list itself, not a copy; an unset list is null rather than empty.
     */
    public List<PictureTagsBean> getPictureTags() {
        return pictureTags;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public static class MainPictureBean {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }

    /**
     * One label on the picture; x and y are fractions of its size, so a label at x 0.25, y 0.5 on
     * a 1080 by 720 view sits at pixel 270, 360.
     */
    public static class PictureTagsBean {
        private String tagName;
        /** position as a fraction of the picture width */
        private double x;
        /** position as a fraction of the picture height */
        private double y;
        /** "LEFT" or "RIGHT" */
        private String direction;

        public String getTagName() {
            return tagName;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public String getDirection() {
            return direction;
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
         * Changes only this owner's flag; the rest of the post stays as it was.
         */
        public void setFollowStatus(boolean followStatus) {
            this.followStatus = followStatus;
        }
    }

    /**
     * Has no setters, so the like and favorite state here is read-only.
     */
    public static class StatisticsBean {
        private boolean likeStatus;
        private String likeId;
        private boolean favoriteStatus;
        private String favoriteId;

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
    }
}
