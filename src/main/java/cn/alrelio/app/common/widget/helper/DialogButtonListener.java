package cn.alrelio.app.common.widget.helper;

import android.view.View;

/**
 * Clicks on a two-button dialog: the left button is the positive one, the right the negative.
 */
public interface DialogButtonListener {

    void positiveListener(View v);

    void negativeListener(View v);
}
