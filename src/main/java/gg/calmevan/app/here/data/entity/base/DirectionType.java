/*
 * String constants naming four directions: previous, next, left and right.
 */
package gg.calmevan.app.here.data.entity.base;

public class DirectionType {
    public static String PREVIOUS = "PREVIOUS";
    public static String NEXT = "NEXT";
    public static String LEFT = "LEFT";
    public static String RIGHT = "RIGHT";
}
