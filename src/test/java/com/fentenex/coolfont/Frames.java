/*
 * Steps the main looper in 16 ms frames and redraws the whole view tree into one reused bitmap on
 * each frame, until the requested span of looper time has passed.
 */
package com.fentenex.coolfont;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Draws a window as a device's frames would: Robolectric runs layout but not drawing, and
 * animations tied to drawing (such as a RecyclerView's layout animation) advance only with the
 * drawing time a frame sets.
 */
final class Frames {

    private Frames() {
    }

    static Bitmap draw(View root, Duration duration) {
        // The root must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        long end = SystemClock.uptimeMillis() + duration.toMillis();
        // The do-while draws at least one frame, even for a zero duration.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            // Drawing-time animations read mDrawingTime, so it is set to the advanced clock before
            // each draw. Two seconds gives about 125 frames.
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
        } while (SystemClock.uptimeMillis() < end);
        return bitmap;
    }
}
