/*
 * Holds the logged-in user as a profile (user) and counts (statistics), read through getters only.
 * Every nested bean implements Serializable too, because serializing the outer object writes the
 * whole object graph. Any field object that is not Serializable would throw
 * NotSerializableException, so a new nested type must keep that rule.
 */
package gg.calmevan.app.here.data.entity;

import java.io.Serializable;

/**
 * The logged-in user (GET user). Serializable: screens pass it in a Bundle.
 */
public class MyUserInfo implements Serializable {
    /**
     * Either bean is null when the answer lacks it, so check before reading nested fields.
     */
    private UserBean user;
    private StatisticsBean statistics;

    public UserBean getUser() {
        return user;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public static class UserBean implements Serializable {
        private String userId;
        /** nickname; the server spells the key so */
        private String nikeName;
        private String avatarUrl;
        private String bio;
        /** "MALE", "FEMALE" or "UNKNOW" (profile not set up yet) */
        private String sex;
        /**
         * May be null. It has province, city and district, more than the address beans of FansList
         * and UserInfo.
         */
        private AddressBean address;

        public String getUserId() {
            return userId;
        }

        public String getNikeName() {
            return nikeName;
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
    }

    /**
     * Must stay Serializable, because UserBean holds it and is written along with the outer
     * object.
     */
    public static class AddressBean implements Serializable {
        private String stateProvince;
        private String city;
        private String district;

        public String getStateProvince() {
            return stateProvince;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }

    /**
     * Plain ints with no setters, so these counts change only when the user is loaded again.
     */
    public static class StatisticsBean implements Serializable {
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
