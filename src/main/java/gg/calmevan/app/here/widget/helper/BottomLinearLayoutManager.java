/*
 * Lays out a RecyclerView as a linear list. On a smooth scroll it lines the target item's bottom
 * edge up with the list's bottom edge, or its top edge with the list's top edge once top mode is
 * on. Each smoothScrollToPosition call reads the mode flag and builds a new LinearSmoothScroller
 * subclass that overrides only the fit calculation.
 */
package gg.calmevan.app.here.widget.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BottomLinearLayoutManager extends LinearLayoutManager {

    /**
     * False by default, so bottom alignment applies until setIsTopLinearMode(true) is called. The
     * flag is read when a scroll starts, so changing it does not affect a scroll already running.
     */
    private boolean mIsTopMode = false;

    public BottomLinearLayoutManager(Context context) {
        super(context);
    }

    public BottomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public BottomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setIsTopLinearMode(boolean isTopMode) {
        mIsTopMode = isTopMode;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (mIsTopMode) {
            RecyclerView.SmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
            topSmoothScroller.setTargetPosition(position);
            startSmoothScroll(topSmoothScroller);
        } else {
            RecyclerView.SmoothScroller bottomSmoothScroller = new BottomSmoothScroller(recyclerView.getContext());
            bottomSmoothScroller.setTargetPosition(position);
            startSmoothScroll(bottomSmoothScroller);
        }
    }

    private static class BottomSmoothScroller extends LinearSmoothScroller {

        BottomSmoothScroller(Context context) {
            super(context);
        }

        // 返回传入View底部与列表底部的偏移量，使View对齐列表底部
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a list bottom at 1000 px and an item bottom at 1200 px give -200, which
            // moves the item up 200 px. snapPreference is ignored, so the scroll direction never
            // changes the alignment.
            return (boxEnd - viewEnd);
        }
    }

    private static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        // 返回传入View顶部与列表顶部的偏移量，使View对齐列表顶部
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a list top at 0 and an item top at 350 px give -350, which pulls the item
            // up to the top.
            return (boxStart - viewStart);
        }
    }
}
