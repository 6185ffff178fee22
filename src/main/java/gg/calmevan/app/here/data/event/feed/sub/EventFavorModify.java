/*
 * Favor-specific marker for feed-modify events, adding nothing beyond EventFeedModify.
 */
package gg.calmevan.app.here.data.event.feed.sub;

import gg.calmevan.app.here.data.event.feed.EventFeedModify;

public interface EventFavorModify extends EventFeedModify {
}
