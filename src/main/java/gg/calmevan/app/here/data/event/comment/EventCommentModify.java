package gg.calmevan.app.here.data.event.comment;

import gg.calmevan.app.here.data.event.base.IOperationType;

/**
 * Used for telling some action has been done on a comment.
 */
public interface EventCommentModify extends BaseEventComment, IOperationType, ICommentId {
    /**
     * Prefix of the event ID key, keeping keys apart from other event kinds.
     */
    String TAG = "EventCommentModify";
}
