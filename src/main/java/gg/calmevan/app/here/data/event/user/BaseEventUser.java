/*
 * Marker interface grouping user events under BaseEvent; it declares no members.
 */
package gg.calmevan.app.here.data.event.user;

import gg.calmevan.app.here.data.event.base.BaseEvent;

public interface BaseEventUser extends BaseEvent {

}
