package cn.alrelio.app.base.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities in the order they were created; BaseActivity adds each one in onCreate and
 * removes it in onDestroy. The top activity is the last one created that is not destroyed.
 */
public class ActivityCollector {

    private static final List<Activity> sActivities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * Null when no activity is alive.
     */
    public static synchronized Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static synchronized void finishAllActivities() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the newest one of the given class, and that one too when
     * isIncludeSelf is true. When none of that class is alive, every activity is finished.
     */
    public static synchronized void finishToActivity(Class<? extends Activity> cls, boolean isIncludeSelf) {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (activity.getClass().equals(cls)) {
                if (isIncludeSelf) {
                    activity.finish();
                }
                return;
            }
            activity.finish();
        }
    }

    /**
     * Finishes every activity; unless isBackground, the process ends too.
     */
    public static void exitApp(Context context, boolean isBackground) {
        finishAllActivities();
        if (!isBackground) {
            System.exit(0);
        }
    }
}
