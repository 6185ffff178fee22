/*
 * Stores the message totals through SPUtils under two fixed keys; the int argument is boxed to
 * Integer, so it is written with putInt and must be read back with an Integer default.
 */
package gg.calmevan.app.here.app;

import android.content.Context;

import cn.alrelio.app.common.utils.SPUtils;

/**
 * Keeps the message counts last seen on the message screens.
 */
public class ShareConfig {

    private static final String KEY_MY_MESSAGES = "my_messages_total";
    private static final String KEY_SYSTEM_MESSAGES = "system_messages_total";

    public static void saveMyMessages(Context context, int totalElements) {
        SPUtils.put(context, KEY_MY_MESSAGES, totalElements);
    }

    public static void saveSystemMessages(Context context, int totalElements) {
        SPUtils.put(context, KEY_SYSTEM_MESSAGES, totalElements);
    }
}
