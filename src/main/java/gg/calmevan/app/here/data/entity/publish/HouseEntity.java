/*
 * Holds one whole-house layout: description, preface, creation time and tags, a cover picture,
 * facts about the house in HouseMessageBean, a list of spaces in HouseShowsBean each with its own
 * picture, the author, and the like and favorite state. Only the owner's follow status has a
 * setter; every other value, including all of StatisticsBean, has a getter only.
 */
package gg.calmevan.app.here.data.entity.publish;

import java.util.List;

/**
 * A whole-house layout (GET house/layouts/{feedId}).
 */
public class HouseEntity {
    private String desc;
    private String preface;
    /**
     * Epoch seconds as an int; use long arithmetic for milliseconds, since 1500000000 * 1000
     * exceeds the int range.
     */
    private int createdDateEpochSecond;
    /** tag names */
    private List<String> tags;
    /** cover picture */
    private MainPictureBean mainPicture;
    private HouseMessageBean houseMessage;
    /** the spaces of the house */
    private List<HouseShowsBean> houseShows;
    private OwnerBean owner;
    private StatisticsBean statistics;

    public String getDesc() {
        return desc;
    }

    public String getPreface() {
        return preface;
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

    public HouseMessageBean getHouseMessage() {
        return houseMessage;
    }

    /**
     * Returns the list held by this object, not a copy, so sorting or editing it changes the
     * entity; nothing here orders it by orderScore.
     */
    public List<HouseShowsBean> getHouseShows() {
        return houseShows;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public static class HouseMessageBean {
        private String houseType;
        /** square metres */
        private double square;
        /** yuan */
        private double cost;
        /** "HIRE" or "NONE" */
        private String designerType;

        public String getHouseType() {
            return houseType;
        }

        public double getSquare() {
            return square;
        }

        public double getCost() {
            return cost;
        }

        public String getDesignerType() {
            return designerType;
        }
    }

    /**
     * One space of the house; its picture reuses MainPictureBean, so it has the same URL and pixel
     * size fields as the cover.
     */
    public static class HouseShowsBean {
        private String category;
        private String desc;
        /** position of the space, 0 first */
        private int orderScore;
        private MainPictureBean picture;

        public String getCategory() {
            return category;
        }

        public String getDesc() {
            return desc;
        }

        public int getOrderScore() {
            return orderScore;
        }

        public MainPictureBean getPicture() {
            return picture;
        }
    }

    public static class MainPictureBean {
        private String fileUrl;
        /**
         * Width and height are ints; cast before dividing for an aspect ratio, since 720 / 1080 is
         * 0 in int arithmetic but 0.667 as double.
         */
        private int width;
        private int height;

        public String getFileUrl() {
            return fileUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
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
         * The only setter in this file; it changes this flag and nothing else on the owner.
         */
        public void setFollowStatus(boolean followStatus) {
            this.followStatus = followStatus;
        }
    }

    /**
     * Has no like count or comment count and no setters, so its like and favorite state cannot be
     * changed through this class.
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
