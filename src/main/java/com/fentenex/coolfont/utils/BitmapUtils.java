/*
 * Converts between views, drawables and bitmaps. The two drawing methods paint into a fresh
 * ARGB_8888 bitmap through a Canvas, and the third wraps a bitmap as a drawable.
 */
package com.fentenex.coolfont.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapUtils {

    /**
     * Draws the view at its measured size.
     */
    public static Bitmap fromView(View view) {
        // The view must already be measured, because a zero measured width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the drawable at its intrinsic size; one without a size, such as a ColorDrawable,
     * gives a single pixel.
     */
    public static Bitmap fromDrawable(Drawable drawable) {
        // Clamping to 1 keeps createBitmap from throwing on the -1 intrinsic size that sizeless
        // drawables report.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        // The drawable takes its density from the system resources, not from an app context.
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
