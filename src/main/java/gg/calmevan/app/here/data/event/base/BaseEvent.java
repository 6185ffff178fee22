package gg.calmevan.app.here.data.event.base;

/**
 * Common interface for an event
 */
public interface BaseEvent {

    /**
     * An id in the event bus to distinguish different events. So, result of this method should be unique compared with other events.
     */
    String getEventIDKey();

    /**
     * Used to judge whether two same events are equal.
     */
    boolean isEventEqual(BaseEvent anotherEvent);

    /**
     * Shown implementations publish themselves on HereRxBus.
     */
    void post();

}
