/*
 * String constants for six message kinds; FEED, HOUSE_DISCUSSION and COMMENT hold the same strings
 * as LikeType's values.
 */
package gg.calmevan.app.here.data.entity.base;

public class MessageType {
    public static String FEED = "FEED";
    public static String HOUSE_DISCUSSION = "HOUSE_DISCUSSION";
    public static String FAVORITE = "FAVORITE";
    public static String COMMENT = "COMMENT";
    public static String REF_COMMENT = "REF_COMMENT";
    public static String LIKE = "LIKE";
}
