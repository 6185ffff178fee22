/*
 * Immutable event announcing a new comment on a feed or its discussion, posted to the HereRxBus
 * singleton. Both its ID key and its equality use the feed id and the discussion flag and leave
 * the feed type out.
 */
package gg.calmevan.app.here.data.event.comment;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;

/**
 * Implement of {@link EventCommentCreate}
 */
public class EventCommentCreateImpl implements EventCommentCreate {

    private final String mFeedId;
    private final String mFeedType;
    private final boolean mIsDiscussion;

    public EventCommentCreateImpl(String feedId,
                                  String feedType,
                                  boolean isDiscussion) {
        this.mFeedId = feedId;
        this.mFeedType = feedType;
        this.mIsDiscussion = isDiscussion;
    }

    @Override
    public boolean isEventEqual(BaseEvent anotherEvent) {
        boolean result = false;
        // equals is called on mFeedId, so it must be non-null. A null feed id on the other event
        // just gives false.
        if (anotherEvent instanceof EventCommentCreate
                && this.mFeedId.equals(((EventCommentCreate) anotherEvent).getFeedId())
                && this.mIsDiscussion == ((EventCommentCreate) anotherEvent).isDiscussion()) {
            result = true;
        }
        return result;
    }

    @Override
    public String getEventIDKey() {
        // Example: feed id "f1" with discussion true gives "EventCommentCreatef1true"; a null feed
        // id gives "EventCommentCreatenulltrue".
        return TAG + getFeedId() + mIsDiscussion;
    }

    @Override
    public void post() {
        // Posts this instance itself, so receivers see exactly the fields set at construction.
        HereRxBus.getInstance().post(this);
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
    public boolean isDiscussion() {
        return mIsDiscussion;
    }

    @Override
    public String toString() {
        return "EventCommentCreateImpl{" +
                "mFeedId='" + mFeedId + '\'' +
                ", mFeedType='" + mFeedType + '\'' +
                ", mIsDiscussion=" + mIsDiscussion +
                '}';
    }
}
