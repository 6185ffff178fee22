/*
 * Generic callback whose one method takes any number of untyped arguments.
 */
package gg.calmevan.app.here.iface;

/**
 * 回调函数
 */

public interface ICallback {
    void onCallback(Object... args);
}
