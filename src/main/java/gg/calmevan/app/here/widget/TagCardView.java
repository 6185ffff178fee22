/*
 * A draggable tag marker: a point view with a name label on its left or its right, placed inside
 * this layout by fractions of its width and height. The public operate methods store the name,
 * fractions and side, then request layout. onLayout turns the fractions into pixels, lays out the
 * point and both labels by hand, and reapplies the side. The side that shows is read back from
 * label text color, which the show methods set to 0 on the hidden label. DragOnTouchListener moves
 * the point while dragging, arms a delayed long press, and feeds new fractions back through
 * operateTagPosXY.
 */
package gg.calmevan.app.here.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrelio.app.common.utils.ToastUtils;

import gg.calmevan.app.here.R;

import timber.log.Timber;

public class TagCardView extends FrameLayout {

    public static final int SHOW_LEFT = 0;
    public static final int SHOW_RIGHT = 2;

    /**
     * Fractions from 0 to 1 of this view's width and height at which the point's center is placed;
     * they take effect only in onLayout.
     */
    @FloatRange(from = 0, to = 1)
    private float tagProportionX;
    @FloatRange(from = 0, to = 1)
    private float tagProportionY;
    private String tagName = "";
    /**
     * The requested side, which can differ from the side shown when the label lacked room;
     * onLayout retries it on each pass.
     */
    private int showDirection = SHOW_LEFT;

    RelativeLayout rlClickPoint;
    TextView tvTagNameLeft;
    TextView tvTagNameRight;

    /**
     * One instance serves both labels, and its used flag doubles as the switch that says whether
     * dragging, flipping and clicking are enabled.
     */
    DragOnTouchListener onTouchListener = new DragOnTouchListener();
    @Nullable
    View.OnLongClickListener onLongClickListener;
    /**
     * Restored on whichever label is shown; the isShowTagIn methods treat text color 0 as hidden,
     * so this color has to be nonzero for them to work.
     */
    @ColorInt
    int oriTextColor;

    public TagCardView(Context context) {
        super(context);
        init(context);
    }

    public TagCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_tag_card_view, this);
        rlClickPoint = findViewById(R.id.rl_click_point);
        tvTagNameLeft = findViewById(R.id.tv_tag_name_left);
        tvTagNameRight = findViewById(R.id.tv_tag_name_right);

        // Read before showTagInLeft changes any colors, so it holds the color the layout gave the
        // label.
        oriTextColor = tvTagNameLeft.getCurrentTextColor();

        tvTagNameLeft.setOnTouchListener(onTouchListener);
        tvTagNameRight.setOnTouchListener(onTouchListener);

        tvTagNameLeft.setOnClickListener(onTriggerOnClickListener);
        tvTagNameRight.setOnClickListener(onTriggerOnClickListener);
        rlClickPoint.setOnClickListener(onClickFlipListener);

        // Before the first layout the point's left and the label widths are all 0, so the room
        // check passes (0 >= 0) and the left label is selected.
        showTagInLeft();
    }

    @Px
    private int getViewMiddlePointX(View view) {
        return view.getWidth() / 2;
    }

    @Px
    private int getViewMiddlePointY(View view) {
        return view.getHeight() / 2;
    }

    private synchronized int addCount() {
        iCount++;
        return iCount;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Replaces whatever place FrameLayout gave the point; for example a fraction of 0.5 in a
        // 720 px wide view gives a center x of 360.
        setTagPosPx((int) (tagProportionX * getWidth()), (int) (tagProportionY * getHeight()));
        // The show methods change nothing when room is lacking, so a mismatch between the
        // requested and shown side is retried on every layout.
        if (showDirection == SHOW_LEFT && isShowTagInRight()) {
            showTagInLeft();
        } else if (showDirection == SHOW_RIGHT && isShowTagInLeft()) {
            showTagInRight();
        }
        // The show methods rebind the touch and flip listeners, so the disabled state has to be
        // cleared again after them.
        if (!onTouchListener.isUsed()) {
            setCanDragAndFlipAndClick(false);
        }
    }

    private void setTagName(String tagName) {
        tvTagNameLeft.setText(tagName);
        tvTagNameRight.setText(tagName);
    }

    private void setTagPosX(@FloatRange(from = 0, to = 1) float proportion) {
        // Measures against the point's own parent rather than this view, then centers the point at
        // that fraction.
        int parentWidth = ((View) rlClickPoint.getParent()).getWidth();

        int x = (int) (parentWidth * proportion);

        int xOffset = x - rlClickPoint.getWidth() / 2;

        rlClickPoint.layout(xOffset, rlClickPoint.getTop(), xOffset + rlClickPoint.getWidth(), rlClickPoint.getBottom());

        // Labels sit flush against the point with a 1 px gap on their side, taking the point's top
        // and bottom.
        tvTagNameLeft.layout(rlClickPoint.getLeft() - tvTagNameLeft.getWidth() - 1, rlClickPoint.getTop(), rlClickPoint.getLeft() - 1, rlClickPoint.getBottom());
        tvTagNameRight.layout(rlClickPoint.getRight() + 1, rlClickPoint.getTop(), rlClickPoint.getRight() + tvTagNameRight.getWidth() + 1, rlClickPoint.getBottom());

        Timber.d("Input x : %s\nInput L%s, R%s, T%s, B%s \nResult L%s, R%s, T%s, B%s", proportion, xOffset, xOffset + rlClickPoint.getWidth(), rlClickPoint.getTop(), rlClickPoint.getBottom(), rlClickPoint.getLeft(), rlClickPoint.getRight(), rlClickPoint.getTop(), rlClickPoint.getBottom());
    }

    private void setTagPosY(@FloatRange(from = 0, to = 1) float proportion) {
        int parentHeight = ((View) rlClickPoint.getParent()).getHeight();

        int y = (int) (parentHeight * proportion);

        int yOffset = y - rlClickPoint.getHeight() / 2;

        rlClickPoint.layout(rlClickPoint.getLeft(), yOffset, rlClickPoint.getRight(), yOffset + rlClickPoint.getHeight());

        tvTagNameLeft.layout(rlClickPoint.getLeft() - tvTagNameLeft.getWidth() - 1, rlClickPoint.getTop(), rlClickPoint.getLeft() - 1, rlClickPoint.getBottom());
        tvTagNameRight.layout(rlClickPoint.getRight() + 1, rlClickPoint.getTop(), rlClickPoint.getRight() + tvTagNameRight.getWidth() + 1, rlClickPoint.getBottom());
    }

    private void setTagPosXPx(@Px int x) {

        int xOffset = x - rlClickPoint.getWidth() / 2;

        rlClickPoint.layout(xOffset, rlClickPoint.getTop(), xOffset + rlClickPoint.getWidth(), rlClickPoint.getBottom());


        // Label widths here come from measurement, while the sibling setters use the laid out
        // widths.
        tvTagNameLeft.layout(rlClickPoint.getLeft() - tvTagNameLeft.getMeasuredWidth() - 1, rlClickPoint.getTop(), rlClickPoint.getLeft() - 1, rlClickPoint.getBottom());
        tvTagNameRight.layout(rlClickPoint.getRight() + 1, rlClickPoint.getTop(), rlClickPoint.getRight() + tvTagNameRight.getMeasuredWidth() + 1, rlClickPoint.getBottom());


        Timber.d("Input x : %s\nInput L%s, R%s, T%s, B%s \nResult L%s, R%s, T%s, B%s\nText : %s", x, rlClickPoint.getLeft(), rlClickPoint.getRight(), xOffset, xOffset + rlClickPoint.getHeight(), tvTagNameLeft.getLeft(), tvTagNameLeft.getRight(), tvTagNameLeft.getTop(), tvTagNameLeft.getBottom(), tvTagNameLeft.getText().toString());
    }

    private void setTagPosYPx(@Px int y) {

        int yOffset = y - rlClickPoint.getHeight() / 2;

        rlClickPoint.layout(rlClickPoint.getLeft(), yOffset, rlClickPoint.getRight(), yOffset + rlClickPoint.getHeight());

        tvTagNameLeft.layout(rlClickPoint.getLeft() - tvTagNameLeft.getWidth() - 1, rlClickPoint.getTop(), rlClickPoint.getLeft() - 1, rlClickPoint.getBottom());
        tvTagNameRight.layout(rlClickPoint.getRight() + 1, rlClickPoint.getTop(), rlClickPoint.getRight() + tvTagNameRight.getWidth() + 1, rlClickPoint.getBottom());
    }

    private void setTagPosPx(@Px int x, @Px int y) {
        // Example: x 300, y 200 and a 40 by 40 point give 280..320 across and 180..220 down; a 100
        // px left label spans 179..279 and the right label starts at 321.
        int xOffset = x - rlClickPoint.getWidth() / 2;
        int yOffset = y - rlClickPoint.getHeight() / 2;

        rlClickPoint.layout(xOffset, yOffset, xOffset + rlClickPoint.getWidth(), yOffset + rlClickPoint.getHeight());

        tvTagNameLeft.layout(rlClickPoint.getLeft() - tvTagNameLeft.getWidth() - 1, rlClickPoint.getTop(), rlClickPoint.getLeft() - 1, rlClickPoint.getBottom());
        tvTagNameRight.layout(rlClickPoint.getRight() + 1, rlClickPoint.getTop(), rlClickPoint.getRight() + tvTagNameRight.getWidth() + 1, rlClickPoint.getBottom());
    }

    int iCount = 0;

    /**
     * Only logs; it is bound to both labels in init.
     */
    View.OnClickListener onTriggerOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            Timber.d("onTriggerOnClickListener onClick");
        }
    };

    View.OnClickListener onEmptyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    View.OnClickListener onClickFlipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isOK;

            // Toggles the side; when the target label lacks room the side stays as it was and a
            // short toast is shown.
            if (isShowTagInLeft()) {
                isOK = showTagInRight();
            } else {
                isOK = showTagInLeft();
            }

            Timber.d("Left Width : %s\nRight Width : %s\nisOk : %s", tvTagNameLeft.getWidth(), tvTagNameRight.getWidth(), isOK);

            if (!isOK) {
                ToastUtils.showShort("位置不足，无法翻转");
            }
        }
    };

    /**
     * Only acts when the left label fits; on success the right label is hidden by GONE, a
     * transparent background and text color 0, and the touch and long-press listeners move to the
     * left label. Returns false and changes nothing when it does not fit.
     */
    private boolean showTagInLeft() {
        boolean isOK = false;
        if (isCanShowTagInLeft()) {
            showDirection = SHOW_LEFT;
            isOK = true;

            tvTagNameLeft.setVisibility(VISIBLE);
            tvTagNameRight.setVisibility(GONE);

            // UI
            tvTagNameLeft.getBackground().setAlpha(255);
            tvTagNameLeft.setTextColor(oriTextColor);

            tvTagNameRight.getBackground().setAlpha(0);
            tvTagNameRight.setTextColor(0);

            // Bind listener or clear listener
            tvTagNameLeft.setClickable(true);
            tvTagNameLeft.setLongClickable(false);
            tvTagNameLeft.setOnLongClickListener(onLongClickListener);
            tvTagNameLeft.setOnTouchListener(onTouchListener);

            tvTagNameRight.setClickable(false);
            tvTagNameRight.setLongClickable(false);
            tvTagNameRight.setOnLongClickListener(null);
            tvTagNameRight.setOnTouchListener(null);

            rlClickPoint.setOnClickListener(onClickFlipListener);
        }
        return isOK;
    }

    /**
     * Mirrors showTagInLeft for the right side, gated on room to the right of the point.
     */
    private boolean showTagInRight() {
        boolean isOK = false;
        if (isCanShowTagInRight()) {
            showDirection = SHOW_RIGHT;
            isOK = true;

            tvTagNameLeft.setVisibility(GONE);
            tvTagNameRight.setVisibility(VISIBLE);

            // UI
            tvTagNameLeft.getBackground().setAlpha(0);
            tvTagNameLeft.setTextColor(0);

            tvTagNameRight.getBackground().setAlpha(255);
            tvTagNameRight.setTextColor(oriTextColor);

            // Bind listener or clear listener
            tvTagNameLeft.setClickable(false);
            tvTagNameLeft.setLongClickable(false);
            tvTagNameLeft.setOnLongClickListener(null);
            tvTagNameLeft.setOnTouchListener(null);

            tvTagNameRight.setClickable(true);
            tvTagNameRight.setLongClickable(false);
            tvTagNameRight.setOnLongClickListener(onLongClickListener);
            tvTagNameRight.setOnTouchListener(onTouchListener);

            rlClickPoint.setOnClickListener(onClickFlipListener);
        }
        return isOK;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setCanDragAndFlipAndClick(boolean isCanDragAndFlip) {
        if (isCanDragAndFlip) {
            if (isShowTagInLeft()) {
                if (!showTagInLeft()) {
                    showTagInRight();
                }
            } else {
                if (!showTagInRight()) {
                    showTagInLeft();
                }
            }
            onTouchListener.setUsed(true);
        } else {
            // Clear the listeners of the tag views
            tvTagNameLeft.setOnTouchListener(null);
            tvTagNameRight.setOnTouchListener(null);

            tvTagNameLeft.setOnClickListener(null);
            tvTagNameRight.setOnClickListener(null);

            tvTagNameLeft.setLongClickable(false);
            tvTagNameRight.setLongClickable(false);

            rlClickPoint.setOnClickListener(null);

            onTouchListener.setUsed(false);
        }
    }

    public boolean isCanDragAndFlipAndClick() {
        // True only when the touch listener is marked used, the point has a click listener, and at
        // least one label is long-clickable.
        return onTouchListener.isUsed()
                && rlClickPoint.hasOnClickListeners()
                && (tvTagNameLeft.isLongClickable()
                || tvTagNameRight.isLongClickable());
    }

    public void operateName(String tagName) {

        setTagName(tagName);

        requestLayout();
        invalidate();
    }

    public void operateDirection(int direction) {

        // Applied on the next layout, and only when the other side is the one currently shown.
        this.showDirection = direction;

        requestLayout();
        invalidate();
    }

    public void operateTagPosX(@FloatRange(from = 0, to = 1) float tagProportionX) {

        this.tagProportionX = tagProportionX;

        requestLayout();
        invalidate();
    }

    public void operateTagPosY(@FloatRange(from = 0, to = 1) float tagProportionY) {

        this.tagProportionY = tagProportionY;

        requestLayout();
        invalidate();
    }

    /**
     * Also the sink for every accepted drag step of DragOnTouchListener.
     */
    public void operateTagPosXY(@FloatRange(from = 0, to = 1) float tagProportionX, @FloatRange(from = 0, to = 1) float tagProportionY) {

        this.tagProportionX = tagProportionX;
        this.tagProportionY = tagProportionY;

        Timber.e("x : %s \ny : %s", tagProportionX, tagProportionY);

        requestLayout();
        invalidate();
    }

    public void operateTagNamePosXY(String tagName, @FloatRange(from = 0, to = 1) float tagProportionX, @FloatRange(from = 0, to = 1) float tagProportionY) {

        this.tagProportionX = tagProportionX;
        this.tagProportionY = tagProportionY;
        setTagName(tagName);

        requestLayout();
        invalidate();
    }

    public void operateTagNamePosXYDirection(String tagName, @FloatRange(from = 0, to = 1) float tagProportionX, @FloatRange(from = 0, to = 1) float tagProportionY, int direction) {

        this.tagProportionX = tagProportionX;
        this.tagProportionY = tagProportionY;
        this.showDirection = direction;
        setTagName(tagName);

        // The room check here uses the point's current pixel place, not the new fractions;
        // onLayout places the point and checks the side again.
        if (showDirection == SHOW_LEFT) {
            showTagInLeft();
        } else if (showDirection == SHOW_RIGHT) {
            showTagInRight();
        }
        // Needed because the show methods just rebound the listeners.
        if (!onTouchListener.isUsed()) {
            setCanDragAndFlipAndClick(false);
        }

        requestLayout();
        invalidate();
    }

    public class DragOnTouchListener implements View.OnTouchListener {

        private static final int LONG_PRESS_MSG = 2213;
        private static final long LONG_PRESS_TIMEOUT = 600;
        /**
         * On LONG_PRESS_MSG it performs a long click on the label that shows, and only when a
         * long-click listener is set.
         */
        private Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == LONG_PRESS_MSG) {
                    if (onLongClickListener != null) {
                        View tv = isShowTagInLeft() ? tvTagNameLeft : tvTagNameRight;
                        tv.performLongClick();
                    }
                }
                return false;
            }
        });

        /**
         * Down point in the touched label's own coordinates, set only on ACTION_DOWN.
         */
        private float downX;
        private float downY;

        private boolean isUsed;

        private boolean isFirstMove = false;

        public DragOnTouchListener() {
            isUsed = true;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // Arms the long press: after 600 ms the runnable sends LONG_PRESS_MSG, unless
                    // up, cancel or the start of a drag removes all callbacks and messages first.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(LONG_PRESS_MSG);
                        }
                    }, LONG_PRESS_TIMEOUT);

                    isFirstMove = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Event coordinates are local to the touched label, which moves with the tag,
                    // so the offset from the fixed down point keeps measuring how far the finger
                    // has moved from its grip.
                    float moveXDistance = event.getX() - downX;
                    float moveYDistance = event.getY() - downY;

                    // A move is ignored only when it is exactly zero on both axes.
                    if (moveXDistance != 0 || moveYDistance != 0) {

                        // The first move needs a larger distance before dragging starts
                        if (isFirstMove ? isFirstMoved(moveXDistance, moveYDistance) : isMoved(moveXDistance, moveYDistance)) {

                            mHandler.removeCallbacksAndMessages(null);

                            // New center is the point's current pixel center plus the offset.
                            int x = (int) (getTagPosXPx() + moveXDistance);
                            int y = (int) (getTagPosYPx() + moveYDistance);

                            int parentWidth = getWidth();
                            int parentHeight = getHeight();

                            // Keeps the point inside vertically; with a 40 px tall point in an 800
                            // px view, y stays within 20..780.
                            if (y <= getViewMiddlePointY(rlClickPoint)) {
                                y = getViewMiddlePointY(rlClickPoint);
                            }
                            if (y >= parentHeight - getViewMiddlePointY(rlClickPoint)) {
                                y = parentHeight - getViewMiddlePointY(rlClickPoint);
                            }

                            if (isShowTagInLeft()) {
                                // With the label on the left, hitting the left edge puts the
                                // center at half the point plus one label width, for example 20 +
                                // 100 = 120; hitting the right edge puts it half a point from
                                // parentWidth.
                                if (tvTagNameLeft.getLeft() + moveXDistance <= 0) {
                                    x = getViewMiddlePointX(rlClickPoint) + getRealSingleTagWidth();
                                }
                                if (rlClickPoint.getRight() + moveXDistance >= parentWidth) {
                                    x = parentWidth - getViewMiddlePointX(rlClickPoint);
                                }
                            } else {
                                // With the label on the right, the center stops half a point from
                                // the left edge, and at the right edge it stops half a point plus
                                // one label width short of parentWidth.
                                if (rlClickPoint.getLeft() + moveXDistance <= 0) {
                                    x = getViewMiddlePointX(rlClickPoint);
                                }
                                if (tvTagNameRight.getRight() + moveXDistance >= parentWidth) {
                                    x = parentWidth - getViewMiddlePointX(rlClickPoint) - getRealSingleTagWidth();
                                }
                            }

                            // Back to fractions, for example 360 / 720 = 0.5, which requests a
                            // layout that moves the point.
                            operateTagPosXY((float) x / parentWidth, (float) y / parentHeight);

                            isFirstMove = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHandler.removeCallbacksAndMessages(null);
                    break;
            }

            // Returning true consumes every event, so the label's own touch handling does not run
            // while this listener is attached.
            return true;
        }

        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean isUsed) {
            this.isUsed = isUsed;
        }

        private boolean isMoved(float distanceX, float distanceY) {
            // True when either axis moved more than 3 px. isFirstMoved applies 15 px to the first
            // step of a drag.
            return !(Math.abs(distanceX) <= 3) || !(Math.abs(distanceY) <= 3);
        }

        /**
         * Example: offsets (10, 16) count as moved because 16 > 15, while (10, 10) do not.
         */
        private boolean isFirstMoved(float distanceX, float distanceY) {
            return !(Math.abs(distanceX) <= 15) || !(Math.abs(distanceY) <= 15);
        }

    }

    /**
     * Only the label that shows gets the listener now; the hidden one gets it when a show method
     * selects it.
     */
    public void setTagOnLongClickListener(OnLongClickListener listener) {
        this.onLongClickListener = listener;
        if (isShowTagInLeft()) {
            tvTagNameLeft.setLongClickable(false);
            tvTagNameLeft.setOnLongClickListener(onLongClickListener);
        } else {
            tvTagNameRight.setLongClickable(false);
            tvTagNameRight.setOnLongClickListener(onLongClickListener);
        }
    }

    @FloatRange(from = 0, to = 1)
    public float getTagPosX() {
        int parentWidth = ((View) rlClickPoint.getParent()).getWidth();
        // Center over parent width, for example (280 + 20) / 720 ≈ 0.417; before layout the width
        // is 0 and the float division gives NaN or infinity.
        return (float) (rlClickPoint.getLeft() + rlClickPoint.getWidth() / 2) / parentWidth;
    }

    @FloatRange(from = 0, to = 1)
    public float getTagPosY() {
        int parentHeight = ((View) rlClickPoint.getParent()).getHeight();
        return (float) (rlClickPoint.getTop() + rlClickPoint.getHeight() / 2) / parentHeight;
    }

    @Px
    public int getTagPosXPx() {
        return rlClickPoint.getLeft() + rlClickPoint.getWidth() / 2;
    }

    @Px
    public int getTagPosYPx() {
        return rlClickPoint.getTop() + rlClickPoint.getHeight() / 2;
    }

    public boolean isShowTagInLeft() {
        // Text color 0 is the hidden marker set by the show methods.
        return tvTagNameLeft.getCurrentTextColor() != 0;
    }

    public boolean isShowTagInRight() {
        return tvTagNameRight.getCurrentTextColor() != 0;
    }

    public boolean isCanShowTagInLeft() {

        // Example: with a 100 px label the left side fits only when the point's left is at 100 or
        // more.
        return rlClickPoint.getLeft() >= getRealSingleTagWidth();
    }

    public boolean isCanShowTagInRight() {

        int parentWidth = ((View) rlClickPoint.getParent()).getWidth();
        // Example: in a 720 px parent with a 100 px label, a point right of 620 fits and 621 does
        // not.
        return rlClickPoint.getRight() <= parentWidth - getRealSingleTagWidth();
    }

    public int getRealWidth() {
        // One label plus the point, since only one label shows at a time.
        return getRealSingleTagWidth() + rlClickPoint.getWidth();
    }

    public int getRealSingleTagWidth() {
        // Uses the left label's width, falling back to the right label's when the left reports 0.
        return (tvTagNameLeft.getWidth() == 0) ? tvTagNameRight.getWidth() : tvTagNameLeft.getWidth();
    }

}
