package cn.alrelio.app.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.alrelio.app.base.app.BaseApplication;

/**
 * Toasts on the application context, so they outlive the screen that shows them.
 */
public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(String msg, int duration) {
        Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * May be called from any thread: the toast is shown on the main thread.
     */
    public static void showShortSafe(final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                showShort(msg);
            }
        });
    }
}
