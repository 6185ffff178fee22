package gg.calmevan.app.here.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Input helpers for the text screens.
 */
public class EditUtils {

    private EditUtils() {
    }

    /**
     * Focuses the field, puts the cursor at the end of its text and opens the keyboard.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        KeyboardUtils.showSoftInput(editText);
    }
}
