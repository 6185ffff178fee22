/*
 * Holds two public static string keys, NEXT and PREVIOUS, for shared use.
 */
package gg.calmevan.app.here.ui.contact;

public class ConstantPage {
    public static String NEXT = "NEXT";
    public static String PREVIOUS = "PREVIOUS";
}
