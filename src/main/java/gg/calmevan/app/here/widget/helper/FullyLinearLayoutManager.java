/*
 * onMeasure takes each adapter item from the recycler in turn, measures it against the parent's
 * width, then hands it back. The widest row sets the width and the row heights are summed, so the
 * list's height covers every row.
 */
package gg.calmevan.app.here.widget.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list inside a ScrollView: it measures to the height of all its rows, so every row is
 * laid out, and leaves the scrolling to the ScrollView. (A wrap_content list would otherwise stop
 * at the ScrollView's height.)
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure override below instead of its own
        // auto-measure pass.
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();
        // Example: top and bottom padding of 8 each and two rows 40 and 60 tall with no margins
        // give a height of 8 + 8 + 40 + 60 = 116.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthSize, widthMode,
                    horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width, false);
            // The height is UNSPECIFIED, so each row reports its natural height rather than one
            // limited to the space offered.
            int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED,
                    lp.topMargin + lp.bottomMargin, lp.height, true);
            child.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The view goes back to the pool so the later layout pass can reuse it.
            recycler.recycleView(child);
        }
        // chooseSize follows the parent's spec: EXACTLY keeps the given size, AT_MOST caps the
        // total, and UNSPECIFIED takes the larger of the total and the minimum.
        setMeasuredDimension(chooseSize(widthSpec, width + horizontalPadding, getMinimumWidth()),
                chooseSize(heightSpec, height, getMinimumHeight()));
    }
}
