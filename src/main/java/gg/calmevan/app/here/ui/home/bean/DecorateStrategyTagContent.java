/*
 * Models one page of a tag's article list: BasePageContainer carries the page with ContentBean as
 * its item type. Each ContentBean is both the article data and a row of a multi-type list through
 * MultiItemEntity. The article fields have getters only, and itemType is the one value the screen
 * writes.
 */
package gg.calmevan.app.here.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import gg.calmevan.app.here.data.entity.base.BasePageContainer;

/**
 * One page of articles of a tag (GET articles).
 */
public class DecorateStrategyTagContent extends BasePageContainer<DecorateStrategyTagContent.ContentBean> {

    public static class ContentBean implements MultiItemEntity {
        private String articleId;
        private String title;
        private String summary;
        /** may be null */
        private CoverBean cover;
        /** UTC, as yyyy-MM-dd'T'HH:mm:ss.SSS'Z' */
        private String createdDate;
        private String ownerUserNickName;
        private String ownerUserAvatarUrl;

        /** Row type of the list; set by the screen from the article type. */
        private int itemType;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public CoverBean getCover() {
            return cover;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getOwnerUserNickName() {
            return ownerUserNickName;
        }

        public String getOwnerUserAvatarUrl() {
            return ownerUserAvatarUrl;
        }

        @Override
        public int getItemType() {
            // Returns 0 until setItemType is called, so a bean that has not been given a type
            // binds as row type 0.
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Cover picture of an article; only its file address is kept.
         */
        public static class CoverBean {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
