package com.fentenex.coolfont.utils;

public class ColorUtils {
    public static int withAlpha(int color, float fraction) {
        // The fraction is truncated: 0.5 gives alpha 127.
        return withAlpha(color, (int) (255.0f * fraction));
    }

    public static int withAlpha(int color, int alpha) {
        // Replaces the top byte; alpha is expected in 0..255.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
