/*
 * Feed-change event exposing operation type, feed type and feed ID; TAG prefixes its keys.
 */
package gg.calmevan.app.here.data.event.feed;

import gg.calmevan.app.here.data.event.base.IOperationType;

public interface EventFeedModify extends BaseEventFeed, IOperationType, IFeedType, IFeedId {
    String TAG = "EventFeedModify";
}
