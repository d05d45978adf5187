/*
 * Pulses a view by scaling it from 1.0 to 1.2 on both axes at once, using PulseInterpolator. The
 * pulse runs for three cycles or forever.
 */
package com.fentenex.coolfont.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.fentenex.coolfont.views.PulseInterpolator;

public class ViewPulse {
    public static void startPulse(View view, boolean infinite) {
        // The repeat mode is left at its default of restart, so each cycle begins again from 1.0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f);
        // 2 repeats play three cycles. The set's 2000 ms duration overrides each animator's own.
        scaleX.setRepeatCount(infinite ? ValueAnimator.INFINITE : 2);
        scaleY.setRepeatCount(infinite ? ValueAnimator.INFINITE : 2);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new PulseInterpolator());
        // The set is not returned, so callers cannot stop an infinite pulse through it.
        animatorSet.start();
    }
}
