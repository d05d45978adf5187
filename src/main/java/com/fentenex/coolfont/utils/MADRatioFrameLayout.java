package com.fentenex.coolfont.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentenex.coolfont.res.Styleable;

/**
 * ratio is width divided by height. When exactly one dimension is EXACTLY, the other is derived
 * from it; a ratio near 0 leaves measuring unchanged.
 */
public class MADRatioFrameLayout extends FrameLayout {
    private float ratio = 0.0f;

    public MADRatioFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MADRatioFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.MADRatioFrameLayout);
        // Styleable index 1 holds the ratio; it stays 0 when unset.
        this.ratio = obtainStyledAttributes.getFloat(1, 0.0f);
        obtainStyledAttributes.recycle();
    }

    public static boolean isNearlyEqual(float f, float f2) {
        return Math.abs(f - f2) < 0.001f;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int mode = MeasureSpec.getMode(i);
        int mode2 = MeasureSpec.getMode(i2);
        int paddingLeft = (MeasureSpec.getSize(i) - getPaddingLeft()) - getPaddingRight();
        int paddingTop = (MeasureSpec.getSize(i2) - getPaddingTop()) - getPaddingBottom();
        // 1073741824 is MeasureSpec.EXACTLY. Padding is left out of the ratio and added back after
        // rounding: width 320, 10 px padding per side and ratio 1.5 give content 300 and height
        // 200 + 20 = 220.
        if (mode == 1073741824 && mode2 != 1073741824 && !isNearlyEqual(this.ratio, 0.0f)) {
            i2 = MeasureSpec.makeMeasureSpec(((int) ((((float) paddingLeft) / this.ratio) + 0.5f)) + (getPaddingTop() + getPaddingBottom()), 1073741824);
        } else if (mode != 1073741824 && mode2 == 1073741824 && !isNearlyEqual(this.ratio, 0.0f)) {
            i = MeasureSpec.makeMeasureSpec(((int) ((((float) paddingTop) * this.ratio) + 0.5f)) + (getPaddingLeft() + getPaddingRight()), 1073741824);
        }
        super.onMeasure(i, i2);
    }

    public void setRatio(float f) {
        this.ratio = f;
    }
}
