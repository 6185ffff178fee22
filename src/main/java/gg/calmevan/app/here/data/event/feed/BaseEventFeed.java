/*
 * Marker interface grouping feed events under BaseEvent; it adds no members.
 */
package gg.calmevan.app.here.data.event.feed;

import gg.calmevan.app.here.data.event.base.BaseEvent;

public interface BaseEventFeed extends BaseEvent {

}
