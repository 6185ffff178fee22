// Replaces Android-PickerView's WheelView (no registry serves that library): one scrolling wheel of
// option texts (a NumberPicker), and the divider types a picker may ask for.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.os.Build;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    public enum DividerType {
        WRAP
    }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows the texts (none: an empty, hidden wheel) and selects the index, kept within range. */
    public void setItems(List<String> texts, int selected) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.size() - 1));
        setDisplayedValues(texts.isEmpty() ? new String[]{" "} : texts.toArray(new String[0]));
        setValue(Math.max(0, Math.min(selected, texts.size() - 1)));
        setVisibility(texts.isEmpty() ? INVISIBLE : VISIBLE);
    }

    public void setLook(int textColorCenter, float textSizeSp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textColorCenter != 0) {
                setTextColor(textColorCenter);
            }
            if (textSizeSp > 0) {
                setTextSize(textSizeSp * getResources().getDisplayMetrics().scaledDensity);
            }
        }
    }
}
