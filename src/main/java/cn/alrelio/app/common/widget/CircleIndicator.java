/*
 * Builds one dot per page of a ViewPager's adapter and marks the current one: setViewPager creates
 * the dots and registers a page listener, and select repaints every dot on each page change. The
 * adapter must be set first, since the count is read only once.
 */
package cn.alrelio.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.alrelio.app.common.utils.DensityUtils;

/**
 * One dot per page of a ViewPager; the current page's dot is filled dark, the others light.
 */
public class CircleIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#666666");
    private static final int COLOR_UNSELECTED = Color.parseColor("#D0D0D0");

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // No adapter gives zero dots, and pages added later get no dot until setViewPager runs
        // again.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Dots are 8 dp wide with 4 dp on each side; at density 2 that is 16 px dots with 16 px (8
        // + 8) between them.
        int size = DensityUtils.dp2px(getContext(), 8);
        int margin = DensityUtils.dp2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Each dot gets its own drawable so their colours stay separate; a position outside the dots
     * leaves them all light.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
            getChildAt(i).setBackgroundDrawable(circle);
            getChildAt(i).setSelected(i == position);
        }
    }
}
