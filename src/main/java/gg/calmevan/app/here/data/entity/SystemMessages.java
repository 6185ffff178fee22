/*
 * Holds one page of system notices. Each notice has a title, its time as text and as epoch
 * seconds, the sender's avatar and name, and the id of the article it opens.
 */
package gg.calmevan.app.here.data.entity;

import java.util.List;

/**
 * Page of system notices (GET system/messages).
 */
public class SystemMessages {
    private int totalElements;
    /**
     * Null when the answer has no content key, so check before iterating.
     */
    private List<ContentBean> content;

    public int getTotalElements() {
        return totalElements;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String title;
        private String createdDate;
        /**
         * Seconds: multiply by 1000L, not the int 1000, to get milliseconds.
         */
        private int createdDateEpochSecond;
        private String fromUserAvatarUrl;
        /**
         * Spelled fromUserNikename, unlike nikeName and nickname elsewhere. The getter keeps the
         * same spelling.
         */
        private String fromUserNikename;
        /** id of the article the notice opens */
        private String targetId;

        public String getTitle() {
            return title;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public int getCreatedDateEpochSecond() {
            return createdDateEpochSecond;
        }

        public String getFromUserAvatarUrl() {
            return fromUserAvatarUrl;
        }

        public String getFromUserNikename() {
            return fromUserNikename;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
