package gg.calmevan.app.here.data.event.comment;

import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.data.event.feed.IFeedId;
import gg.calmevan.app.here.data.event.feed.IFeedType;

/**
 * Common interface for an event about comment.
 */
public interface BaseEventComment extends BaseEvent, IFeedId, IFeedType {

    /**
     * Separates discussion comments from feed comments. Implementations include it in equality and
     * the ID key.
     */
    boolean isDiscussion();
}
