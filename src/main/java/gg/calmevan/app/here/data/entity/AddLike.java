package gg.calmevan.app.here.data.entity;

/**
 * Answer to POST user/likes.
 */
public class AddLike {
    /** id to pass to DELETE user/likes/{likeId} */
    private String likeId;
    private String targetId;

    public String getLikeId() {
        return likeId;
    }

    public String getTargetId() {
        return targetId;
    }
}
