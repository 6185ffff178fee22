/*
 * Accessor contract for a feed's type string, used in event keys.
 */
package gg.calmevan.app.here.data.event.feed;

public interface IFeedType {
    /**
     * 获取该feed的类型
     */
    String getFeedType();
}
