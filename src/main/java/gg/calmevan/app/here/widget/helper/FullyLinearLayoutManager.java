package gg.calmevan.app.here.widget.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list inside a ScrollView: it measures to the height of all its rows and leaves the
 * scrolling to the ScrollView.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
