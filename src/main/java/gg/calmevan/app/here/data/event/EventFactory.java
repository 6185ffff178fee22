/*
 * Static factory that builds feed, comment and user change events and returns them as their
 * interface types, so callers never name the Impl classes. Each method passes its arguments
 * unchanged to one constructor. The private constructor prevents instances of the factory.
 */
package gg.calmevan.app.here.data.event;

import android.support.annotation.NonNull;

import gg.calmevan.app.here.data.event.base.OperationType;
import gg.calmevan.app.here.data.event.comment.EventCommentCreate;
import gg.calmevan.app.here.data.event.comment.EventCommentCreateImpl;
import gg.calmevan.app.here.data.event.comment.EventCommentModify;
import gg.calmevan.app.here.data.event.comment.EventCommentModifyImpl;
import gg.calmevan.app.here.data.event.feed.EventFeedCreate;
import gg.calmevan.app.here.data.event.feed.EventFeedCreateImpl;
import gg.calmevan.app.here.data.event.feed.EventFeedModify;
import gg.calmevan.app.here.data.event.feed.EventFeedModifyImpl;
import gg.calmevan.app.here.data.event.user.EventUserModify;
import gg.calmevan.app.here.data.event.user.EventUserModifyImpl;

/**
 * Helper class to create an event.
 */
public class EventFactory {

    private EventFactory() {
    }

    /**
     * Stores the operation type, feed id and feed type as given.
     */
    @NonNull
    public static EventFeedModify createFeedModify(OperationType operationType,
                                                   String feedId, String feedType) {
        return new EventFeedModifyImpl(operationType, feedId, feedType);
    }

    /**
     * Carries only the feed type and no id.
     */
    @NonNull
    public static EventFeedCreate createFeedCreate(String feedType) {
        return new EventFeedCreateImpl(feedType);
    }

    /**
     * isDiscussion and commentId both go into the event's equality check and ID key, so two events
     * with the same operation, feed, flag and comment compare equal.
     */
    @NonNull
    public static EventCommentModify createCommentModify(OperationType operationType,
                                                         String feedId, String feedType,
                                                         boolean isDiscussion, String commentId) {
        return new EventCommentModifyImpl(operationType, feedId, feedType, isDiscussion, commentId);
    }

    /**
     * The resulting event compares equal to another by feed id and isDiscussion only; the feed
     * type is carried but ignored in equality.
     */
    @NonNull
    public static EventCommentCreate createCommentCreate(String feedId, String feedType,
                                                         boolean isDiscussion) {
        return new EventCommentCreateImpl(feedId, feedType, isDiscussion);
    }

    /**
     * Wraps only the id of the changed user.
     */
    @NonNull
    public static EventUserModify createUserModify(String userId) {
        return new EventUserModifyImpl(userId);
    }
}
