/*
 * Maps animation progress to a pulse that rises from 0 to 1 along a sine curve over the first
 * third, falls back to 0 along a squared sine curve over the rest, and returns 0 outside [0, 1).
 */
package com.fentenex.coolfont.views;

import android.animation.TimeInterpolator;

/**
 * 动画插值器
 */
public class PulseInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        input *= 6.0f;
        // 前段为正弦脉冲，后段为平方后的正弦脉冲
        if (input >= 0 && input < (1 - 0.6666666f) * 6) {
            float period = 6 * 0.33333334f;
            // For example, input 0.25 scales to 1.5, giving sin(pi/4) * 0.5 + 0.5 ≈ 0.854.
            return (float) (Math.sin(Math.PI / period * (input - period / 2.0f - 0)) * 0.5 + 0.5);
        }
        if (input >= (1 - 0.6666666f) * 6 && input < 6) {
            // For example, input 0.5 scales to 3, giving (sin(-5pi/4) * 0.5 + 0.5)^2 ≈ 0.729.
            return (float) Math.pow(Math.sin(Math.PI / (0.6666666f * 6) * (input - 2.6666667f * 6 / 2.0f - 0)) * 0.5 + 0.5, 2.0);
        }
        return 0;
    }
}
