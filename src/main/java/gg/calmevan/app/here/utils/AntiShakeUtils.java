package gg.calmevan.app.here.utils;

import android.os.SystemClock;

/**
 * Guards an action against repeated taps: check() is true when called again within the interval
 * of the last call that went through.
 */
public class AntiShakeUtils {
    private static final long INTERVAL_MS = 1000;
    private long mLastTime = -INTERVAL_MS;

    public boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastTime < INTERVAL_MS) {
            return true;
        }
        mLastTime = now;
        return false;
    }
}
