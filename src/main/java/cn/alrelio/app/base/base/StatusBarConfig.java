/*
 * Strategy for applying status bar settings to a given Activity.
 */
package cn.alrelio.app.base.base;

import android.app.Activity;

/**
 * <p>
 * 状态栏配置
 * </p>
 *
 */

public interface StatusBarConfig {
    void initConfig(Activity activity);
}
