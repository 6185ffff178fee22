package gg.calmevan.app.here.data.event.comment;

/**
 * Used for telling that one new comment about feed has been created.
 */
public interface EventCommentCreate extends BaseEventComment {
    /**
     * Prefix of the event ID key, keeping keys apart from other event kinds.
     */
    String TAG = "EventCommentCreate";
}
