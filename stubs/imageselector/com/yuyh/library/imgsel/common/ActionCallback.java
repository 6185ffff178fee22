// Replaces ImageSelector's ActionCallback (no registry serves that library): told, instead of an
// activity result, which images were picked (with the picker as the current activity) or that the
// pick was cancelled.
package com.yuyh.library.imgsel.common;

import android.app.Activity;

import java.util.List;

public interface ActionCallback {
    void onSucceeded(Activity current, List<String> pathList);

    void onCanceled();
}
