/*
 * Adds spacing around grid items. Every column except the last gets a right gap, and every row
 * except the first gets a top gap; left and bottom are always zero. Gaps are given in dp and
 * turned into pixels once, in the constructor.
 */
package gg.calmevan.app.here.widget.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Dimension;
import android.support.annotation.Px;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alrelio.app.common.utils.DensityUtils;

public class PaddingDividerItemDecoration extends RecyclerView.ItemDecoration {
    @Px
    private int borderPaddingSpacingVertical;
    @Px
    private int borderPaddingSpacingHorizontal;

    public PaddingDividerItemDecoration(Context context, @Dimension(unit = Dimension.DP) float borderPaddingSpacingVertical, @Dimension(unit = Dimension.DP) float borderPaddingSpacingHorizontal) {
        this.borderPaddingSpacingVertical = DensityUtils.dp2px(context, borderPaddingSpacingVertical);
        this.borderPaddingSpacingHorizontal = DensityUtils.dp2px(context, borderPaddingSpacingHorizontal);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager, or the cast throws. The column is
        // position % spanCount, which matches the grid only when each item takes one span.
        GridLayoutManager glm = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = glm.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        parent.getChildCount();
        // With spanCount 3: positions 0 and 1 get right gap h, 2 gets nothing, 3 gets top v and
        // right h, and 5 gets top v only.
        if (position < spanCount) {
            // 上
            if (position == spanCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, borderPaddingSpacingHorizontal, 0);
            }
        } else {
            // 下
            if (column == spanCount - 1) {
                outRect.set(0, borderPaddingSpacingVertical, 0, 0);
            } else {
                outRect.set(0, borderPaddingSpacingVertical, borderPaddingSpacingHorizontal, 0);
            }
        }
    }
}
