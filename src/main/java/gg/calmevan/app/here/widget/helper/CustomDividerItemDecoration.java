package gg.calmevan.app.here.widget.helper;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the given drawable between the rows (vertical) or columns (horizontal) of a list.
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {

    public CustomDividerItemDecoration(Context context, int orientation, @DrawableRes int divider) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, divider));
    }
}
