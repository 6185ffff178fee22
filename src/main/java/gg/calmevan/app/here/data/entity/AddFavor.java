package gg.calmevan.app.here.data.entity;

/**
 * Answer to POST user/favorites.
 */
public class AddFavor {
    /** id to pass to DELETE user/favorites/{favoriteId} */
    private String favoriteId;
    private String targetId;

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getTargetId() {
        return targetId;
    }
}
