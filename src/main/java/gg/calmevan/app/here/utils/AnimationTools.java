/*
 * Plays short feedback animations on a view, one for a like and one for a favourite. Each call
 * builds its own AnimatorSet, so nothing is shared between calls.
 */
package gg.calmevan.app.here.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画帮助类
 */
public class AnimationTools {

    /**
     * Pulses the view to 1.2x scale, lifts it 10 px and rocks it +20° then -20°. The set's 400 ms
     * duration is applied to every child, including r1 and r2, so r2 starts once r1 ends.
     */
    public static void animLikes(View target) {

        //缩放、旋转和上下移动动画同时开始，第二段旋转在第一段完毕后执行
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator s1 = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator s2 = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.2f, 1.0f);
        ObjectAnimator r1 = ObjectAnimator.ofFloat(target, "rotation", 0f, 20f, 0f);
        ObjectAnimator r2 = ObjectAnimator.ofFloat(target, "rotation", 0f, -20f, 0f);
        ObjectAnimator tY = ObjectAnimator.ofFloat(target, "translationY", 0f, -10f,  0f);

        r1.setDuration(200);
        r2.setDuration(200);

        set.play(s1).with(s2);
        set.play(r1).before(r2);
        set.play(tY);
        set.setDuration(400);
        set.start();
    }


    /**
     * Runs only the 1.0 → 1.2 → 1.0 scale pulse on both axes, over 400 ms.
     */
    public static void animFavor(View target) {

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator s1 = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator s2 = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.2f, 1.0f);

        set.play(s1).with(s2);
        set.setDuration(400);
        set.start();
    }

}
