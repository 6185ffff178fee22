/*
 * The dp gap is turned into pixels once, at construction. Each item then gets that gap on its left
 * edge, unless it is at adapter position 0.
 */
package gg.calmevan.app.here.widget.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Dimension;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alrelio.app.common.utils.DensityUtils;

/**
 * Horizontal gap, in dp, between the items of a horizontal list; none before the first item.
 */
public class LinearHPaddingDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacePx;

    public LinearHPaddingDividerItemDecoration(Context context, @Dimension(unit = Dimension.DP) float space) {
        mSpacePx = DensityUtils.dp2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position reports NO_POSITION (-1) and also gets no gap.
        outRect.set(position > 0 ? mSpacePx : 0, 0, 0, 0);
    }
}
