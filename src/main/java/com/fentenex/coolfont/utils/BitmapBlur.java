/*
 * Blurs a bitmap with a stack blur in two passes over the RGB channels. The horizontal pass fills
 * the red, green and blue arrays, and the vertical pass reads them and writes back into pixels. It
 * returns null when the radius is below 1, the bitmap is empty, or the scale test fails. inPlace
 * chooses between writing into the input and writing into a mutable copy.
 */
package com.fentenex.coolfont.utils;

import android.graphics.Bitmap;

public class BitmapBlur {
    // Stack blur over the RGB channels; the alpha channel is kept.
    public static Bitmap blur(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap copy = bitmap;
        // A radius below 1 returns null rather than the original bitmap.
        if (radius < 1) {
            return null;
        }
        if (bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            // The divisor is the larger dimension divided by 100, with a minimum of 1. For
            // example, 1080 by 1920 gives max(10, 19) = 19, and the scaled size is 56 by 101.
            int max = Math.max(bitmap.getHeight() / 100, bitmap.getWidth() / 100);
            if (max <= 0) {
                max = 1;
            }
            // The scaled bitmap only serves as a check that the source can be scaled.
            Bitmap scaled;
            try {
                scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / max, bitmap.getHeight() / max, false);
            } catch (Exception e) {
                e.printStackTrace();
                scaled = null;
            }
            if (scaled == null) {
                return null;
            }
            if (!inPlace) {
                // With inPlace true, the input itself is written by setPixels, so it must be
                // mutable.
                copy = bitmap.copy(bitmap.getConfig(), true);
            }
            int width = copy.getWidth();
            int height = copy.getHeight();
            if (width > 0 && height > 0) {
                int size = width * height;
                int[] pixels = new int[size];
                copy.getPixels(pixels, 0, width, 0, 0, width, height);
                int widthMax = width - 1;
                int heightMax = height - 1;
                // The window holds 2r + 1 samples, for example 7 for radius 3.
                int div = radius + radius + 1;
                int[] red = new int[size];
                int[] green = new int[size];
                int[] blue = new int[size];
                int[] vmin = new int[Math.max(width, height)];
                int half = (div + 1) >> 1;
                // Triangle weights sum to (r + 1) squared. For radius 3, half is 4 and divSum is
                // 16, so dv has 4096 entries and dv[k] is k / 16. This covers the largest weighted
                // sum, 255 × 16 = 4080.
                int divSum = half * half;
                int tableSize = divSum * 256;
                int[] dv = new int[tableSize];
                for (int k = 0; k < tableSize; k++) {
                    dv[k] = k / divSum;
                }
                // Circular buffer holding the RGB values of the window's samples.
                int[][] stack = new int[div][3];
                int r1 = radius + 1;
                int yi = 0;
                int yw = 0;
                for (int y = 0; y < height; y++) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    for (int k = -radius; k <= radius; k++) {
                        // Window positions left of the row start reuse pixel 0, and positions past
                        // a narrow row's end are clamped to its last pixel.
                        int pixel = pixels[yi + Math.min(widthMax, Math.max(k, 0))];
                        int[] sir = stack[k + radius];
                        sir[0] = (pixel & 0xff0000) >> 16;
                        sir[1] = (pixel & 0xff00) >> 8;
                        sir[2] = pixel & 0xff;
                        // For radius 2 the weights run 1, 2, 3, 2, 1.
                        int weight = r1 - Math.abs(k);
                        rSum += sir[0] * weight;
                        gSum += sir[1] * weight;
                        bSum += sir[2] * weight;
                        // outSum covers the left half including the center, and inSum covers the
                        // right half. Their difference updates the weighted sum in constant time
                        // per step.
                        if (k > 0) {
                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];
                        } else {
                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];
                        }
                    }
                    int stackPointer = radius;
                    for (int x = 0; x < width; x++) {
                        // Writes the weighted average for the current window center.
                        red[yi] = dv[rSum];
                        green[yi] = dv[gSum];
                        blue[yi] = dv[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        // This slot holds the oldest sample, which leaves the window and is
                        // overwritten by the incoming one.
                        int[] sir = stack[(stackPointer - radius + div) % div];
                        rOutSum -= sir[0];
                        gOutSum -= sir[1];
                        bOutSum -= sir[2];
                        if (y == 0) {
                            // Incoming-pixel columns depend only on x, so they are computed on the
                            // first row and reused. Positions past the edge clamp to the last
                            // column.
                            vmin[x] = Math.min(x + radius + 1, widthMax);
                        }
                        int pixel = pixels[yw + vmin[x]];
                        sir[0] = (pixel & 0xff0000) >> 16;
                        sir[1] = (pixel & 0xff00) >> 8;
                        sir[2] = pixel & 0xff;
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        // The center advances, and the sample now at the center moves from the
                        // in-sum to the out-sum.
                        stackPointer++;
                        stackPointer %= div;
                        sir = stack[stackPointer % div];
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                        rInSum -= sir[0];
                        gInSum -= sir[1];
                        bInSum -= sir[2];
                        yi++;
                    }
                    yw += width;
                }
                // The vertical pass reads the horizontal results, not the original pixels.
                for (int x = 0; x < width; x++) {
                    int yp = -radius * width;
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    for (int k = -radius; k <= radius; k++) {
                        // yp starts radius rows above the top, so Math.max replicates row 0 there.
                        // It advances only while k is below heightMax, which clamps short images
                        // to their last row.
                        int index = Math.max(0, yp) + x;
                        int[] sir = stack[k + radius];
                        sir[0] = red[index];
                        sir[1] = green[index];
                        sir[2] = blue[index];
                        int weight = r1 - Math.abs(k);
                        rSum += red[index] * weight;
                        gSum += green[index] * weight;
                        bSum += blue[index] * weight;
                        if (k > 0) {
                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];
                        } else {
                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];
                        }
                        if (k < heightMax) {
                            yp += width;
                        }
                    }
                    yi = x;
                    int stackPointer = radius;
                    for (int y = 0; y < height; y++) {
                        // Keeps each pixel's original alpha byte and replaces only the RGB bytes.
                        pixels[yi] = (pixels[yi] & 0xff000000) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        int[] sir = stack[(stackPointer - radius + div) % div];
                        rOutSum -= sir[0];
                        gOutSum -= sir[1];
                        bOutSum -= sir[2];
                        if (x == 0) {
                            // vmin is reused here as row offsets; its length of max(width, height)
                            // fits both passes.
                            vmin[y] = Math.min(y + r1, heightMax) * width;
                        }
                        int index = vmin[y] + x;
                        sir[0] = red[index];
                        sir[1] = green[index];
                        sir[2] = blue[index];
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        stackPointer++;
                        stackPointer %= div;
                        sir = stack[stackPointer];
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                        rInSum -= sir[0];
                        gInSum -= sir[1];
                        bInSum -= sir[2];
                        yi += width;
                    }
                }
                // Returns the written bitmap, which is the input itself when inPlace is true.
                copy.setPixels(pixels, 0, width, 0, 0, width, height);
                return copy;
            }
        }
        return null;
    }
}
