/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package gg.calmevan.app.here.ui.home.bean;

public class HomeFraTopicData {
}
