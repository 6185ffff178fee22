/*
 * Holds one page of users, each with an id, a name, an avatar and an address, all read through
 * getters.
 */
package gg.calmevan.app.here.data.entity;

import java.util.List;

/**
 * Page of followers or followed users.
 */
public class FansList {
    /** users of one page; empty past the end */
    private List<ContentBean> content;

    /**
     * This list is null when the answer has no content key, which differs from the empty list past
     * the end, so paging code should check both.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String userId;
        /**
         * The name is spelled nikeName, as in MyUserInfo.UserBean and unlike the nickname of feed
         * owners and UserInfo.
         */
        private String nikeName;
        private String avatarUrl;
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

        public AddressBean getAddress() {
            return address;
        }

        /**
         * The address has only city and district, with no province, unlike the logged-in user's
         * address.
         */
        public static class AddressBean {
            private String city;
            private String district;

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }
        }
    }
}
