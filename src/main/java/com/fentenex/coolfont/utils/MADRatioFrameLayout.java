/*
 * FrameLayout that forces one dimension from the other using a width-to-height ratio. When exactly
 * one side is measured EXACTLY, the other side is derived from it. A ratio near zero turns the
 * behaviour off.
 */
package com.fentenex.coolfont.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentenex.coolfont.res.Styleable;

public class MADRatioFrameLayout extends FrameLayout {
    private float ratio = 0.0f;

    public MADRatioFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MADRatioFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleable.MADRatioFrameLayout);
        // Reads the ratio from index 1 of the styleable array, with 0 meaning no ratio.
        this.ratio = attributes.getFloat(1, 0.0f);
        attributes.recycle();
    }

    public static boolean isNearlyEqual(float a, float b) {
        // Floats within 0.001 count as equal, so a ratio of 0.0005 is treated as zero.
        return Math.abs(a - b) < 0.001f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both content sizes are computed, but each branch uses only one of them. If both sides or
        // neither side is EXACTLY, the specs pass through unchanged.
        int contentWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight();
        int contentHeight = (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()) - getPaddingBottom();
        // Padding is left out of the ratio and added back after rounding: width 320, 10 px padding
        // per side and ratio 1.5 give content 300 and height 200 + 20 = 220.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && !isNearlyEqual(this.ratio, 0.0f)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(((int) ((contentWidth / this.ratio) + 0.5f)) + (getPaddingTop() + getPaddingBottom()), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && !isNearlyEqual(this.ratio, 0.0f)) {
            // Example: an exact height of 200 with no padding and a ratio of 1.5 gives a width of
            // 300.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(((int) ((contentHeight * this.ratio) + 0.5f)) + (getPaddingLeft() + getPaddingRight()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        // No new layout is requested here, so the new ratio applies from the next measure pass.
        this.ratio = ratio;
    }
}
