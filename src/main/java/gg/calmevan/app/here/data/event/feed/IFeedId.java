/*
 * Accessor contract for the ID of the feed an event concerns.
 */
package gg.calmevan.app.here.data.event.feed;

public interface IFeedId {
    String getFeedId();
}
