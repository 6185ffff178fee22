/*
 * Holds one page of notifications. Each ContentBean says who acted (fromUser), what they did
 * (targetType), when, and on which feed, through one of three FeedRefBean fields. All fields are
 * read through getters only.
 */
package gg.calmevan.app.here.data.entity;

import java.util.List;

/**
 * Page of notifications about the user's feeds and comments (GET user/messages).
 */
public class MyMessages {
    private int totalElements;
    private List<ContentBean> content;

    public int getTotalElements() {
        return totalElements;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * When sourceType is set, it is a feed type matching one of houseTopic, housePicture or
     * houseLayout. When it is null, the feed is gone, so those references should not be opened.
     */
    public static class ContentBean {
        /** feed type of the feed concerned; null when it was deleted */
        private String sourceType;
        /** LIKE, FAVORITE, COMMENT or REF_COMMENT */
        private String targetType;
        private String createdDate;
        /**
         * Epoch seconds, like the feeds' createdDateEpochSecond. Multiply by 1000L, not 1000, to
         * get milliseconds.
         */
        private int createdDateEpochSecond;
        private String comment;
        private FromUserBean fromUser;
        private FeedRefBean houseTopic;
        private FeedRefBean housePicture;
        private FeedRefBean houseLayout;
        /** the topic answer a comment on a house topic is about */
        private String houseDiscussionId;

        public String getSourceType() {
            return sourceType;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public int getCreatedDateEpochSecond() {
            return createdDateEpochSecond;
        }

        public String getHouseDiscussionId() {
            return houseDiscussionId;
        }

        public String getComment() {
            return comment;
        }

        public FromUserBean getFromUser() {
            return fromUser;
        }

        public FeedRefBean getHouseTopic() {
            return houseTopic;
        }

        public FeedRefBean getHousePicture() {
            return housePicture;
        }

        public FeedRefBean getHouseLayout() {
            return houseLayout;
        }
    }

    /**
     * One class serves all three feed fields. It holds only an id and a description, which is
     * enough to show the feed and open it by feedId.
     */
    public static class FeedRefBean {
        private String feedId;
        private String desc;

        public String getFeedId() {
            return feedId;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The user who acted. The name is spelled nickname here, unlike the nikeName in MyUserInfo and
     * FansList.
     */
    public static class FromUserBean {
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
