/*
 * Slides views vertically as a Visibility transition. An appearing view starts below the scene
 * root and moves up to its resting place, and a disappearing view moves from its place down past
 * the bottom. The offset is the scene root's height plus the view's screen top times
 * distanceFactor, so views lower on screen travel further.
 */
package com.fentenex.coolfont.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fentenex.coolfont.StyleableRes;

public class DistanceSlide extends Visibility {
    /**
     * Multiplier on the view's screen top; 1 unless the XML attribute sets it.
     */
    private int distanceFactor = 1;

    public DistanceSlide() {
    }

    public DistanceSlide(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray attr = context.obtainStyledAttributes(attributeSet, StyleableRes.Attrs.DistanceSlide);

        // Index 0 of the styleable array; when the attribute is absent the field keeps its current
        // value.
        distanceFactor = attr.getInteger(0, distanceFactor);

        attr.recycle();
    }

    private Animator animateTranslationY(View view, float from, float to) {

        // Set before the animator is built so the first frame already shows the start offset; the
        // single-value animator runs from this current value to the target.
        view.setTranslationY(from);
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, to);

    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {

        int[] windowLoc = (int[]) endValues.values.get("android:visibility:screenLocation");
        int top = windowLoc[1];
        // With a 1000 px scene root, a top of 200 and factor 2, the view starts 1000 + 400 = 1400
        // px below its place.
        float fromY = sceneRoot.getHeight() + top * distanceFactor;
        return animateTranslationY(view, fromY, 0);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // A view removed from its parent has no end values, so its start location is used.
        int[] windowLoc = (int[]) startValues.values.get("android:visibility:screenLocation");
        int top = windowLoc[1];

        float toY = sceneRoot.getHeight() + top * distanceFactor;
        return animateTranslationY(view, 0, toY);
    }
}
