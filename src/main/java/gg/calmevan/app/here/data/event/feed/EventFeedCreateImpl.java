/*
 * Immutable feed-creation event carrying only a feed type, set once in the constructor. That value
 * drives the equality test, the event ID key and toString. post hands the instance itself to the
 * HereRxBus singleton.
 */
package gg.calmevan.app.here.data.event.feed;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;

public class EventFeedCreateImpl implements EventFeedCreate {
    private final String mFeedType;

    public EventFeedCreateImpl(String feedType) {
        this.mFeedType = feedType;
    }


    @Override
    public String getFeedType() {
        return mFeedType;
    }

    @Override
    public boolean isEventEqual(BaseEvent anotherEvent) {
        // Matches any EventFeedCreate with an equal feed type. A null mFeedType throws
        // NullPointerException here, while a null type on the other event just fails the match.
        boolean result = false;
        if (anotherEvent instanceof EventFeedCreate) {
            if (getFeedType().equals(((EventFeedCreate) anotherEvent).getFeedType()))
                result = true;
        }
        return result;
    }

    @Override
    public String getEventIDKey() {
        // For feed type "news" the key is "EventFeedCreatenews".
        return EventFeedCreate.TAG + getFeedType();
    }

    @Override
    public void post() {
        HereRxBus.getInstance().post(EventFeedCreateImpl.this);
    }

    @Override
    public String toString() {
        return "EventFeedCreateImpl{" +
                "mFeedType='" + mFeedType + '\'' +
                '}';
    }
}
