package com.fentenex.coolfont.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.fentenex.coolfont.views.PulseInterpolator;

public class ViewPulse {
    public static void startPulse(View view, boolean infinite) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.2f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 1.2f});
        // -1 is ValueAnimator.INFINITE; 2 repeats play three cycles. The set's 2000 ms duration
        // overrides each animator's own.
        ofFloat.setRepeatCount(infinite ? -1 : 2);
        ofFloat2.setRepeatCount(infinite ? -1 : 2);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new PulseInterpolator());
        animatorSet.start();
    }
}
