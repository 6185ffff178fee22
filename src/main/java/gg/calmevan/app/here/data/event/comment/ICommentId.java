package gg.calmevan.app.here.data.event.comment;

/**
 * Extract common method to get comment id.
 */
public interface ICommentId {

    /**
     * Get the id of the comment which was modified.
     */
    String getCommentId();
}
