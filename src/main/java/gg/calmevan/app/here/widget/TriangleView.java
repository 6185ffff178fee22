/*
 * Draws a filled triangle whose tip sits at the top center and whose base runs along the bottom
 * edge, in a single fixed color. onMeasure saves the width and height from the measure specs and
 * works out the horizontal middle. onDraw uses these values to rebuild and fill the path on every
 * draw.
 */
package gg.calmevan.app.here.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制三角形控件
 */
public class TriangleView extends View
{
    /**
     * Paint's default style is FILL, so the closed path is drawn as a solid shape.
     */
    private Paint          mPaint;
    private Path           mPath;
    private int            mWidth;
    private int            mHeight;
    private int            mMiddle;
    @ColorInt
    private int            mColor;

    public TriangleView(Context context) {
        super(context);
        initView(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mColor = Color.parseColor("#f2f3f4");
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are taken straight from the specs. For example, a 40 by 20 spec gives mMiddle
        // 20 and a path from (20,0) to (40,20) to (0,20).
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mMiddle = mWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the previous draw's path; without it, every redraw would add another
        // triangle to the same Path.
        mPath.reset();
        mPath.moveTo(mMiddle, 0);
        mPath.lineTo(mWidth, mHeight);
        mPath.lineTo(0, mHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
