/*
 * Builds an endlessly repeating bob on translationY: seven evenly spaced keyframes over 1500 ms
 * give six 250 ms steps, lifting the view 15 px at 500 ms and 1000 ms. With startNow false the
 * animator is returned unstarted.
 */
package com.fentenex.coolfont.utils.ads;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {

    public static ObjectAnimator createTranslateAnimator(final View view, boolean startNow) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, 0f,
                -15, 0f, -15, 0f, 0f);
        translateAnimator.setDuration(1500);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translateAnimator.setInterpolator(new LinearInterpolator());
        if (startNow) {
            translateAnimator.start();
        }
        return translateAnimator;
    }
}
