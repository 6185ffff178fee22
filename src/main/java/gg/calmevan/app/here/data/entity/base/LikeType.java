/*
 * String constants for like targets: feed, house discussion and comment.
 */
package gg.calmevan.app.here.data.entity.base;

public class LikeType {
    public static String LIKE_FEED = "FEED";
    public static String LIKE_DISCUSSION = "HOUSE_DISCUSSION";
    public static String LIKE_COMMENT = "COMMENT";
}
