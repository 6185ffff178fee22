/*
 * Holds the fixed name of one grid cell and a checked flag that the grid adapter sets and reads;
 * the flag follows Android's Checkable contract, and toString shows both for logging.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.widget.Checkable;

/**
 * One house type in the basic-info grid, with its checked state.
 */
public class BasicInfoGridVO implements Checkable {
    private final String mName;
    private boolean mIsChecked;

    public BasicInfoGridVO(String name) {
        mName = name;
        // Each cell starts unchecked.
        mIsChecked = false;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void toggle() {
        // Flips the flag without notifying any adapter.
        mIsChecked = !mIsChecked;
    }

    @Override
    public String toString() {
        return "BasicInfoGridVO{" +
                "mName='" + mName + '\'' +
                ", mIsChecked=" + mIsChecked +
                '}';
    }
}
