/*
 * Draws a horizontal row of round dots across the middle of the view, in a color taken from the
 * first styleable attribute or the divider color by default. initPaths builds a 2dp circle stamp
 * and a path effect that repeats it every two dot widths. onMeasure rebuilds the straight path for
 * the measured size and configures the paint, and onDraw strokes that path. Paint setup happens
 * only in onMeasure with a nonzero size.
 */
package com.fentenex.coolfont.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.StyleableRes;

/**
 * 虚线分隔带
 */
public class DashedLine extends View {

    private int lineColor;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path dashPath;
    private PathDashPathEffect dashEffect;
    private Path dotPath;
    private int dotSize;

    public DashedLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.Attrs.DashedLine);
        // Index 0 of the styleable array holds the line color.
        this.lineColor = a.getColor(0, context.getResources().getColor(R.color.divider));
        a.recycle();

        initPaths();
    }

    public void initPaths() {
        dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        dashPath = new Path();
        dotPath = new Path();
        // Integer division centres the circle in a dotSize square; for example, at density 2.625,
        // 2dp is 5 px, giving centre 2 and radius 2.
        dotPath.addCircle(dotSize / 2, dotSize / 2, dotSize / 2, Path.Direction.CW);
        // Advancing by twice the dot size leaves a gap of one dot between stamps; TRANSLATE places
        // each dot without rotating it.
        dashEffect = new PathDashPathEffect(dotPath, dotSize * 2, 0f, PathDashPathEffect.Style.TRANSLATE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(dashPath, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A zero width or height leaves the previous path and paint untouched.
        if (width != 0 && height != 0) {
            dashPath.reset();
            // The line is inset by 1.5 dots at each end and raised a quarter dot from the centre;
            // for example, height 40 and dotSize 4 give y = 19, from x = 6 to width - 6.
            dashPath.moveTo(1.5f * dotSize, height / 2 - dotSize / 4);
            dashPath.lineTo(width - 1.5f * dotSize, height / 2 - dotSize / 4);

            paint.setPathEffect(dashEffect);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(lineColor);
            paint.setStrokeWidth(dotSize);

            invalidate();
        }
    }
}
