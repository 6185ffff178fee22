/*
 * Immutable feed-change event holding an operation type, a feed ID and a feed type, all set once
 * in the constructor. Equality, the event ID key and toString are all built from these three
 * values. post sends the instance itself to the HereRxBus singleton.
 */
package gg.calmevan.app.here.data.event.feed;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.data.event.base.OperationType;

public class EventFeedModifyImpl implements EventFeedModify {
    private final OperationType mOperationType;
    private final String mFeedId;
    private final String mFeedType;

    public EventFeedModifyImpl(OperationType type, String feedId, String feedType) {
        this.mFeedId = feedId;
        this.mOperationType = type;
        this.mFeedType = feedType;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }

    @Override
    public String getFeedType() {
        return mFeedType;
    }

    @Override
    public OperationType getOperationType() {
        return mOperationType;
    }

    @Override
    public boolean isEventEqual(BaseEvent anotherEvent) {
        // All three fields must match. A null field on this side throws NullPointerException,
        // while nulls from the other event only make the match fail.
        boolean result = false;
        if (anotherEvent instanceof EventFeedModify) {
            if (mOperationType.equals(((EventFeedModify) anotherEvent).getOperationType()) &&
                    mFeedId.equals(((EventFeedModify) anotherEvent).getFeedId()) &&
                    mFeedType.equals(((EventFeedModify) anotherEvent).getFeedType()))
                result = true;
        }
        return result;
    }

    @Override
    public String getEventIDKey() {
        // Concatenates TAG, the operation type's name(), the feed ID and the feed type, so a type
        // whose name() is OP, feed ID "42" and type "news" give "EventFeedModifyOP42news".
        return EventFeedModify.TAG + getOperationType().name() + getFeedId() + getFeedType();
    }

    @Override
    public void post() {
        HereRxBus.getInstance().post(EventFeedModifyImpl.this);
    }

    @Override
    public String toString() {
        return "EventFeedModifyImpl{" +
                "mOperationType=" + mOperationType +
                ", mFeedId='" + mFeedId + '\'' +
                ", mFeedType='" + mFeedType + '\'' +
                '}';
    }
}
