/*
 * String constants for the three feed kinds: house topic, picture and layout.
 */
package gg.calmevan.app.here.data.entity.base;

public class FeedType {
    public static String HOUSE_TOPIC = "HOUSE_TOPIC";
    public static String HOUSE_PICTURE = "HOUSE_PICTURE";
    public static String HOUSE_LAYOUT = "HOUSE_LAYOUT";
}
