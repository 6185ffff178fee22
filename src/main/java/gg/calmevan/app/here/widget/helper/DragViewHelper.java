/*
 * Makes a view draggable inside its parent. drag installs a touch listener that, on each move,
 * shifts the view by the finger's offset from its down point and keeps it within the parent's
 * bounds. The listener records the down point, lays the view out at the new edges and logs the
 * geometry through Timber. It returns false, so the view's own touch handling still runs after it.
 */
package gg.calmevan.app.here.widget.helper;

import android.annotation.SuppressLint;
import android.support.annotation.Px;
import android.view.MotionEvent;
import android.view.View;

import timber.log.Timber;

public class DragViewHelper {
    public static void drag(View v) {
        // Same as passing a delay of zero.
        drag(v, 0);
    }

    public static void drag(View v, long delay) {
        v.setOnTouchListener(new TouchListener(delay));
        // Setting a click listener makes the view clickable. Its own onTouchEvent then claims the
        // gesture on ACTION_DOWN, so later MOVE events keep reaching the touch listener even
        // though it returns false.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private static class TouchListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private long delay;
        private long downTime;

        /**
         * Cannot be used. Instances come only from the delay constructor.
         */
        private TouchListener() {
            throw new UnsupportedOperationException("不支持操作");
        }

        private TouchListener(long delay) {
            this.delay = delay;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetX = getViewMiddlePointX(v);
                    int offsetY = getViewMiddlePointY(v);
                    StringBuilder text = new StringBuilder();
                    text.append("tag width : ")
                            .append(v.getWidth())
                            .append(" tag height : ")
                            .append(v.getHeight())
                            .append("\n");
                    text.append("offsetX : ")
                            .append(offsetX)
                            .append(" offsetY : ")
                            .append(offsetY)
                            .append("\n");
                    text.append("width : ")
                            .append(v.getWidth())
                            .append(" height : ")
                            .append(v.getHeight())
                            .append("\n");
                    text.append("x : ")
                            .append(event.getX())
                            .append(" y : ")
                            .append(event.getY());
                    Timber.d(text.toString());
                    // The event coordinates are relative to the view. After the view moves by a
                    // delta, the finger reads close to the down point again, so the offset from
                    // downX is the increment for each step.
                    float xDistance = event.getX() - downX;
                    float yDistance = event.getY() - downY;
                    // Either axis may change; a purely horizontal or vertical move still moves
                    // the view.
                    if (xDistance != 0 || yDistance != 0) {
                        // The cast truncates: a left of 100 plus 2.7 gives 102.
                        int left = (int) (v.getLeft() + xDistance);
                        int right = (int) (v.getRight() + xDistance);
                        int top = (int) (v.getTop() + yDistance);
                        int bottom = (int) (v.getBottom() + yDistance);
                        if (left <= 0) {
                            left = 0;
                            right = v.getWidth();
                        }
                        if (top <= 0) {
                            top = 0;
                            bottom = v.getHeight();
                        }
                        // The parent must be a View, or the cast throws.
                        int parentW = ((View) v.getParent()).getWidth();
                        int l = parentW - v.getWidth();
                        // A parent width of 1080 and a view width of 200 give l = 880, so a left
                        // of 900 becomes 880 with right at 1080. If the view is wider than its
                        // parent, l is negative and this check overrides the earlier clamp at
                        // zero.
                        if (left >= l) {
                            left = l;
                            right = parentW;
                        }
                        int parentH = ((View) v.getParent()).getHeight();
                        int t = parentH - v.getHeight();
                        if (top >= t) {
                            top = t;
                            bottom = parentH;
                        }
                        // Width and height stay the same, because each clamp sets both opposite
                        // edges together.
                        v.layout(left,
                                top,
                                right,
                                bottom);
                        Timber.d("w%s, h%s\n%s, %s, %s, %s", ((View) v.getParent()).getWidth(), ((View) v.getParent()).getHeight(), left, right, top, bottom);
                    }
                    break;
            }
            // 不消费触摸事件，继续分发
            return false;
        }
    }

    @Px
    private static int getViewMiddlePointX(View view) {
        return view.getWidth() / 2;
    }

    @Px
    private static int getViewMiddlePointY(View view) {
        return view.getHeight() / 2;
    }
}
