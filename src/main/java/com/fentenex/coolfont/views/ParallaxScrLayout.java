/*
 * A FrameLayout that setOffset moves up as content scrolls, drawing its own content shifted back
 * by half the offset for a parallax effect and clipping the part pushed up. onSizeChanged records
 * the most negative allowed offset, the minimum height minus the actual height. setOffset clamps
 * to that limit, updates translation, draw offset and clip bounds, and marks the view pinned when
 * the limit is reached, which adds the pinned drawable state.
 */
package com.fentenex.coolfont.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.utils.ColorUtils;

/**
 * 视差滚动组件
 */
public class ParallaxScrLayout extends FrameLayout {

    private static final int[] pinnedStateSet = {R.attr.pinned};

    private Rect clipRect = new Rect();
    private Paint overlayPaint = new Paint();
    private boolean pinned;
    private int offsetY;
    private int minHeight;

    public ParallaxScrLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxScrLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayPaint.setColor(ColorUtils.withAlpha(0, 0f));
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    private void refreshState() {
        refreshDrawableState();
        // Jumping skips drawable transition animations after the state changes.
        jumpDrawablesToCurrentState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the pinned state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (pinned) {
            mergeDrawableStates(drawableState, pinnedStateSet);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (offsetY != 0) {
            final int restoreToCount = canvas.save();
            canvas.translate(0f, offsetY);
            super.onDraw(canvas);
            canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(), overlayPaint);
            canvas.restoreToCount(restoreToCount);
        } else {
            super.onDraw(canvas);
            canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(), overlayPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > getMinimumHeight()) {
            // For example, minimum 200 and height 600 give -400; if the height is not above the
            // minimum, the limit keeps its previous value, initially 0.
            minHeight = getMinimumHeight() - h;
        }
    }

    public void setOffset(int offset) {
        // Offsets below the limit are clamped, so -500 becomes -400 in that example.
        offset = Math.max(minHeight, offset);
        if (offset != getTranslationY()) {
            setTranslationY(offset);
            // With offset -400 the view moves up 400 while its own content is drawn 200 lower,
            // moving at half speed; the clip starts at 400, hiding the part moved up.
            offsetY = (int) (-0.5f * offset);
            clipRect.set(0, -offset, getWidth(), getHeight());
            setClipBounds(clipRect);
            postInvalidateOnAnimation();
        }
        // pinned is recomputed on every call, even when the translation did not change.
        pinned = minHeight == offset;
        refreshState();
    }
}
