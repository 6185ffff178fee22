/*
 * Event announcing that a comment under a feed was deleted or updated, posted to the HereRxBus
 * singleton. Equality and the ID key combine the operation type, feed id, discussion flag and
 * comment id. The feed type is carried for receivers but left out of both. Nothing in the class
 * reassigns any field after construction.
 */
package gg.calmevan.app.here.data.event.comment;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.data.event.base.OperationType;

/**
 * Implement of {@link EventCommentModify}
 */
public class EventCommentModifyImpl implements EventCommentModify {

    private OperationType mOperationType;
    private final String mFeedId;
    private final String mFeedType;
    private final boolean mIsDiscussion;
    private final String mCommentId;

    public EventCommentModifyImpl(OperationType operationType,
                                  String feedId,
                                  String feedType,
                                  boolean isDiscussion,
                                  String commentId) {
        this.mOperationType = operationType;
        this.mFeedId = feedId;
        this.mFeedType = feedType;
        this.mIsDiscussion = isDiscussion;
        this.mCommentId = commentId;
    }

    @Override
    public OperationType getOperationType() {
        return mOperationType;
    }

    @Override
    public boolean isEventEqual(BaseEvent anotherEvent) {
        boolean result = false;
        // Operation type, feed id and comment id must be non-null on this side, because equals is
        // called on them. A null on the other event's side only makes the result false.
        if (anotherEvent instanceof EventCommentModify
                && this.mOperationType.equals(((EventCommentModify) anotherEvent).getOperationType())
                && this.mFeedId.equals(((EventCommentModify) anotherEvent).getFeedId())
                && this.mIsDiscussion == ((EventCommentModify) anotherEvent).isDiscussion()
                && this.mCommentId.equals(((EventCommentModify) anotherEvent).getCommentId())) {
            result = true;
        }
        return result;
    }

    @Override
    public String getEventIDKey() {
        // name() needs a non-null operation type. Example: UPDATE on comment "c9" of feed "f1",
        // not a discussion, gives "EventCommentModifyUPDATEf1falsec9".
        return TAG + mOperationType.name() + getFeedId() + mIsDiscussion + getCommentId();
    }

    @Override
    public void post() {
        HereRxBus.getInstance().post(this);
    }

    @Override
    public String getCommentId() {
        return this.mCommentId;
    }

    @Override
    public String getFeedId() {
        return this.mFeedId;
    }

    @Override
    public String getFeedType() {
        return mFeedType;
    }

    @Override
    public boolean isDiscussion() {
        return this.mIsDiscussion;
    }

    @Override
    public String toString() {
        // Leaves out mFeedType, so two events differing only in feed type print the same.
        return "EventCommentModifyImpl{" +
                "mOperationType=" + mOperationType +
                ", mFeedId='" + mFeedId + '\'' +
                ", mIsDiscussion=" + mIsDiscussion +
                ", mCommentId='" + mCommentId + '\'' +
                '}';
    }
}
