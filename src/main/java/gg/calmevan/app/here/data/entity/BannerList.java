package gg.calmevan.app.here.data.entity;

/**
 * One banner of GET banners.
 */
public class BannerList {
    private CoverBean cover;
    /** set when the banner opens an article */
    private String articleId;
    private String articleTitle;
    /** set when the banner opens a feed */
    private String feedId;
    private String feedType;

    public CoverBean getCover() {
        return cover;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedType() {
        return feedType;
    }

    public static class CoverBean {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
