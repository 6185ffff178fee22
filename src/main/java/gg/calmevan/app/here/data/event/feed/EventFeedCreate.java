/*
 * Feed-creation event exposing the feed type; TAG prefixes its event ID key.
 */
package gg.calmevan.app.here.data.event.feed;

public interface EventFeedCreate extends BaseEventFeed, IFeedType {
    String TAG = "EventFeedCreate";
}
