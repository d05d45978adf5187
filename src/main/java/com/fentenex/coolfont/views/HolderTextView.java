/*
 * Draws the text as usual, then adds a white 2dp rounded outline clipped to a strip at the bottom
 * of the view, so only the bottom edge and lower corners of the rounded rectangle appear. Stroke,
 * radius and paint are computed once from display density in the constructor.
 */
package com.fentenex.coolfont.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带有描边的Holder
 */
public class HolderTextView extends AppCompatTextView {

    private Paint paint;
    private RectF rect;

    private float strokeWidth;
    private float halfStroke;
    private float radius;

    public HolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        halfStroke = strokeWidth / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xFFFFFFFF);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the clip from affecting later drawing.
        canvas.save();
        // Insetting by half the stroke keeps the stroke inside the view on the left, right and
        // bottom.
        rect.set(halfStroke, 0, getWidth() - halfStroke, getHeight() - halfStroke);
        // The strip is three strokes tall; at density 3 the stroke is 6 px, giving an 18 px strip,
        // so the 15 px corner radius fits inside it.
        canvas.clipRect(0, getHeight() - (strokeWidth * 3), getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();
    }
}
