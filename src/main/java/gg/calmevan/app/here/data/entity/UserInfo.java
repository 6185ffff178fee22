/*
 * Holds another user's profile and counts, read through getters only. followStatus tells whether
 * the requester already follows this user. Unlike MyUserInfo, the class is not Serializable, so it
 * can't go into a Bundle as a Serializable.
 */
package gg.calmevan.app.here.data.entity;

/**
 * Another user's profile (GET users/{userId}).
 */
public class UserInfo {
    private UserBean user;
    private StatisticsBean statistics;

    public UserBean getUser() {
        return user;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public static class UserBean {
        private String userId;
        /**
         * The name is spelled nickname here, unlike the nikeName of MyUserInfo.
         */
        private String nickname;
        private String avatarUrl;
        private String bio;
        private String sex;
        private AddressBean address;
        /** whether the requesting user follows this user */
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

        public String getBio() {
            return bio;
        }

        public String getSex() {
            return sex;
        }

        public AddressBean getAddress() {
            return address;
        }

        /**
         * There is no setter, so after following or unfollowing, this object still holds the
         * loaded value.
         */
        public boolean isFollowStatus() {
            return followStatus;
        }
    }

    /**
     * Has only city, unlike the province, city and district of the logged-in user's address.
     */
    public static class AddressBean {
        private String city;

        public String getCity() {
            return city;
        }
    }

    /**
     * The same five counts as MyUserInfo.StatisticsBean, but in a separate class that is not
     * Serializable.
     */
    public static class StatisticsBean {
        private int topicCount;
        private int pictureCount;
        private int layoutCount;
        private int followerCount;
        private int followingCount;

        public int getTopicCount() {
            return topicCount;
        }

        public int getPictureCount() {
            return pictureCount;
        }

        public int getLayoutCount() {
            return layoutCount;
        }

        public int getFollowerCount() {
            return followerCount;
        }

        public int getFollowingCount() {
            return followingCount;
        }
    }
}
