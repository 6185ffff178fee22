package cn.alrelio.app.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Activity工具
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The root view of the layout the activity set as its content.
     */
    public static View getRootLayoutView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
