package com.fentenex.coolfont.utils;

public class ColorUtils {
    public static int withAlpha(int color, float f) {
        // The fraction is truncated: 0.5 gives alpha 127.
        return withAlpha(color, (int) (255.0f * f));
    }

    public static int withAlpha(int color, int i) {
        // Replaces the top byte; i is expected in 0..255.
        return (i << 24) | (color & 16777215);
    }
}
