/*
 * Accessor contract for the ID of the user an event concerns.
 */
package gg.calmevan.app.here.data.event.user;

public interface IUserId {
    String getUserId();
}
