/*
 * Holds one page of feeds, each a ContentBeanX with content, owner and statistics shaped like
 * AllEntity. The nested beans are their own classes, so a change to one feed shape must be
 * repeated here. Content has no createdDate text and no shareUrl, only the epoch seconds. The main
 * picture has no size, and statistics lets commentCount be set as well as the like and favorite
 * fields.
 */
package gg.calmevan.app.here.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Page of a user's own feeds (GET user/timeline, GET users/{userId}/timeline).
 */
public class MyFeed {
    /** feeds of one page, shaped like AllEntity */
    private List<ContentBeanX> content;

    /**
     * Items keep the server's order. The list is null when the answer has no content key.
     */
    public List<ContentBeanX> getContent() {
        return content;
    }

    /**
     * A row item for the BaseRecyclerViewAdapterHelper multi-item adapter, which reads getItemType
     * to choose the layout.
     */
    public static class ContentBeanX implements MultiItemEntity {
        private ContentBean content;
        private OwnerBean owner;
        private StatisticsBean statistics;

        /** View type of the row; set by the screen from content.feedType, not sent by the server. */
        private int itemType;

        public ContentBean getContent() {
            return content;
        }

        public OwnerBean getOwner() {
            return owner;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        /**
         * Returns 0 until setItemType runs, so set it before the item is bound, or the row is laid
         * out as type 0.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Like AllEntity.ContentBean but without createdDate or shareUrl, so any shown time must
         * be built from the epoch seconds.
         */
        public static class ContentBean {
            private String feedId;
            /** HOUSE_TOPIC, HOUSE_PICTURE or HOUSE_LAYOUT */
            private String feedType;
            private String desc;
            /** epoch seconds */
            private int createdDateEpochSecond;
            /** tag names; may be null */
            private List<String> tags;
            private String houseType;
            /** area in square metres, shown as text */
            private String houseSquare;
            /**
             * Null when the answer has no picture. It has only fileUrl, with no size for working
             * out the shape before the image loads.
             */
            private MainPictureBean mainPicture;
            /**
             * Each label's x and y are fractions: x 0.75 and y 0.2 on a picture drawn 400 by 300
             * put the label at 300, 60.
             */
            private List<PictureLabelsBean> pictureLabels;

            public String getFeedId() {
                return feedId;
            }

            public String getFeedType() {
                return feedType;
            }

            public String getDesc() {
                return desc;
            }

            /**
             * Seconds only: getCreatedDateEpochSecond() * 1000L gives milliseconds. Writing * 1000
             * in int overflows past 2147483 seconds.
             */
            public int getCreatedDateEpochSecond() {
                return createdDateEpochSecond;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getHouseType() {
                return houseType;
            }

            public String getHouseSquare() {
                return houseSquare;
            }

            public MainPictureBean getMainPicture() {
                return mainPicture;
            }

            public List<PictureLabelsBean> getPictureLabels() {
                return pictureLabels;
            }

            public static class MainPictureBean {
                private String fileUrl;

                public String getFileUrl() {
                    return fileUrl;
                }
            }

            /**
             * A label as on the other feed beans: a side, a tag name, and a position relative to
             * the picture's size.
             */
            public static class PictureLabelsBean {
                /** "LEFT" or "RIGHT": the side the label points to */
                private String direction;
                private String tagName;
                /** position as a fraction of the picture width */
                private double x;
                /** position as a fraction of the picture height */
                private double y;

                public String getDirection() {
                    return direction;
                }

                public String getTagName() {
                    return tagName;
                }

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }
            }
        }

        public static class OwnerBean {
            private String avatarUrl;
            private String nickname;
            private String userId;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserId() {
                return userId;
            }
        }

        /**
         * Holds the loaded counts and the requesting user's state. The like, favorite and comment
         * fields have setters, while readCount keeps its loaded value.
         */
        public static class StatisticsBean {
            private int readCount;
            private int likeCount;
            private int favoriteCount;
            private int commentCount;
            /** whether the requesting user likes the feed */
            private boolean likeStatus;
            /**
             * Pairs with likeStatus. It is the kind of id AddLike returns and DELETE
             * user/likes/{likeId} takes.
             */
            private String likeId;
            /** whether the requesting user has favorited the feed */
            private boolean favoriteStatus;
            private String favoriteId;

            public int getReadCount() {
                return readCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * Changes only this object. After a like, also set likeStatus true and likeId from
             * AddLike.getLikeId(), so the count, for example 7 to 8, matches the state.
             */
            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getFavoriteCount() {
                return favoriteCount;
            }

            public void setFavoriteCount(int favoriteCount) {
                this.favoriteCount = favoriteCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            /**
             * Lets the count follow a comment posted from the screen, for example 0 to 1, without
             * reloading the page.
             */
            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public boolean isLikeStatus() {
                return likeStatus;
            }

            /**
             * Nothing links this to likeCount or likeId, so update all three together, or the row
             * shows a mix of old and new state.
             */
            public void setLikeStatus(boolean likeStatus) {
                this.likeStatus = likeStatus;
            }

            public String getLikeId() {
                return likeId;
            }

            public void setLikeId(String likeId) {
                this.likeId = likeId;
            }

            public boolean isFavoriteStatus() {
                return favoriteStatus;
            }

            /**
             * Clearing a favorite sets this false, favoriteId null and favoriteCount one lower.
             * FavoriteId is what DELETE user/favorites/{favoriteId} takes.
             */
            public void setFavoriteStatus(boolean favoriteStatus) {
                this.favoriteStatus = favoriteStatus;
            }

            public String getFavoriteId() {
                return favoriteId;
            }

            public void setFavoriteId(String favoriteId) {
                this.favoriteId = favoriteId;
            }
        }
    }
}
