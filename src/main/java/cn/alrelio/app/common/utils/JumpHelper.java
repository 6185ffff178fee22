/*
 * Starts the activity of the given class from an activity, copying the bundle's extras into the
 * intent when one is given.
 */
package cn.alrelio.app.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 页面跳转
 */
public class JumpHelper {

    private JumpHelper() {
    }

    public static void toAct(Activity activity, Class<?> cls, @Nullable Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
