package gg.calmevan.app.here.utils;

import android.animation.TypeEvaluator;

/**
 * "Back out" easing for the publish menu items: the value runs a little past its end and settles
 * back on it. The duration sets the time scale of the curve.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private static final float OVERSHOOT = 1.70158f;
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;
        return calculate(t, b, c, d);
    }

    private float calculate(float t, float b, float c, float d) {
        if (d <= 0) {
            return b + c;
        }
        t = t / d - 1;
        return c * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + b;
    }
}
