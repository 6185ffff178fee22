/*
 * String constants for five source kinds; the first three repeat FeedType's values, then
 * discussion and comment.
 */
package gg.calmevan.app.here.data.entity.base;

public class SourceType {
    public static String HOUSE_TOPIC = "HOUSE_TOPIC";
    public static String HOUSE_PICTURE = "HOUSE_PICTURE";
    public static String HOUSE_LAYOUT = "HOUSE_LAYOUT";
    public static String HOUSE_DISCUSSION = "HOUSE_DISCUSSION";
    public static String COMMENT = "COMMENT";
}
