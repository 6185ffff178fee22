/*
 * A plain mutable holder for one tag. TagPresenter passes a list of these, unchanged, to
 * TagContract.View.returnTag.
 */
package gg.calmevan.app.here.ui.home.bean;

public class DecorateStrategyTag {
    private String tagName;
    private String articleTagId;
    private String articleType;
    /**
     * Because this is an int, it reads 0 until setOrder is called. Nothing in these classes sorts
     * tags by it.
     */
    private int order;


    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getArticleTagId() {
        return articleTagId;
    }

    public void setArticleTagId(String articleTagId) {
        this.articleTagId = articleTagId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }
}
