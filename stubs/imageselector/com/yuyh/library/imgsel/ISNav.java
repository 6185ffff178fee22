// Replaces ImageSelector's ISNav (no registry serves that library): opens the image list; the
// picked paths come back as the activity result (extra "result", ArrayList<String>) or, in the
// form with an ActionCallback, to that callback.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ActionCallback;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** source: the Activity that receives the result. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        ISListActivity.sCallback = null;
        ((Activity) source).startActivityForResult(intent((Context) source, config), requestCode);
    }

    public void toListActivity(Context context, ISListConfig config, int requestCode, ActionCallback callback) {
        ISListActivity.sCallback = callback;
        Intent intent = intent(context, config);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private static Intent intent(Context context, ISListConfig config) {
        return new Intent(context, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config);
    }
}
