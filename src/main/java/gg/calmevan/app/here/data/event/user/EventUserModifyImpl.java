/*
 * Immutable user-change event keyed solely by a user ID, which drives equality, the event ID key
 * and toString. post sends the instance itself to the HereRxBus singleton.
 */
package gg.calmevan.app.here.data.event.user;

import gg.calmevan.app.here.app.HereRxBus;
import gg.calmevan.app.here.data.event.base.BaseEvent;

public class EventUserModifyImpl implements EventUserModify{

    private final String mUserId;

    public EventUserModifyImpl(String userId) {
        this.mUserId = userId;
    }
    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public boolean isEventEqual(BaseEvent anotherEvent) {
        boolean result = false;
        // A null mUserId throws NullPointerException once the other event is an EventUserModify.
        // Any other event type returns false.
        if (anotherEvent instanceof EventUserModify &&
                mUserId.equals(((EventUserModify) anotherEvent).getUserId())) {
            result = true;
        }
        return result;
    }

    @Override
    public String getEventIDKey() {
        // User ID "7" gives the key "EventUserModify7".
        return EventUserModify.TAG + getUserId();
    }

    @Override
    public void post() {
        HereRxBus.getInstance().post(EventUserModifyImpl.this);
    }

    @Override
    public String toString() {
        return "EventUserModifyImpl{" +
                "mUserId='" + mUserId + '\'' +
                '}';
    }
}
