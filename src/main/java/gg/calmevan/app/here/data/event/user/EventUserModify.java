/*
 * User-change event exposing a user ID; TAG prefixes its event ID key.
 */
package gg.calmevan.app.here.data.event.user;

public interface EventUserModify extends BaseEventUser, IUserId {
    String TAG = "EventUserModify";
}
