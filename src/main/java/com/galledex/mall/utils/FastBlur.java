/*
 * Approximates a Gaussian blur with repeated box blurs and returns the result as a new drawable;
 * the source bitmap is only read. Each pass walks rows and writes its output transposed. Running
 * the same routine twice with width and height swapped therefore blurs horizontally, then
 * vertically, and leaves pixels back in their original layout. Three integer-radius rounds are
 * followed by one fractional round, which blends in the part of the radius below one; with the
 * fixed radius of 5 that fraction is zero. The two arrays swap roles as source and destination,
 * and the final image ends up in currentpixels.
 */
package com.galledex.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class FastBlur {
    private static float radiusX = 5f;
    private static float radiusY = 5f;
    private static int iterations = 3;

    public static Drawable blur(Bitmap bitmap, Context context) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] currentpixels = new int[w * h];
        int[] buffer = new int[w * h];
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(currentpixels, 0, w, 0, 0, w, h);


        // The first call writes a transposed copy into buffer. The second call blurs that copy's
        // rows, which are the original columns, and transposes it back into currentpixels.
        for (int i = 0; i < iterations; i++) {
            blurRows(currentpixels, buffer, w, h, radiusX);
            blurRows(buffer, currentpixels, h, w, radiusY);
        }
        blurFractional(currentpixels, buffer, w, h, radiusX);
        blurFractional(buffer, currentpixels, h, w, radiusY);

        output.setPixels(currentpixels, 0, w, 0, 0, w, h);

        return new BitmapDrawable(context.getResources(), output);
    }

    // Box blur along each row; the result is written transposed.
    public static void blurRows(int[] bitmap, int[] buffer, int w, int h, float radiusX) {
        int wm1 = w - 1;
        // The window covers 2r+1 pixels, so r = 5 gives 11.
        int div = (int) radiusX * 2 + 1;
        // A lookup table replaces division. A channel sum ranges from 0 to div*255, so div*256
        // entries cover it; for example, with div 11, a sum of 1122 maps to 102.
        int[] prevx = new int[div * 256];
        for (int i = 0; i < prevx.length; i++) {
            prevx[i] = i / div;
        }
        int yi = 0;
        for (int y = 0; y < h; y++) {
            int a = 0, rr = 0, gg = 0, bb = 0;
            // Positions outside the row are clamped to the edge, so for r = 5 the first window
            // counts pixel 0 six times.
            for (int x = -(int) radiusX; x <= (int) radiusX; x++) {
                int cpi = bitmap[yi + clamp(x, 0, w - 1)];
                a += cpi >> 24 & 0xFF;
                rr += cpi >> 16 & 0xFF;
                gg += cpi >> 8 & 0xFF;
                bb += cpi & 0xFF;
            }
            // d = y + x*h, so pixel (x, y) lands at row x, column y of an h-wide image.
            for (int x = 0, d = y; x < w; x++, d += h) {
                buffer[d] = (prevx[a] << 24) | (prevx[rr] << 16) | (prevx[gg] << 8) | prevx[bb];


                // The window slides by adding the pixel entering at x+r+1 and removing the one at
                // x-r. Both are clamped to the row ends, so the sum always covers exactly div
                // samples.
                int l = x + (int) radiusX + 1;
                int k = x - (int) radiusX;
                if (l > wm1)
                    l = wm1;
                if (k < 0)
                    k = 0;
                int i = bitmap[yi + l];
                int j = bitmap[yi + k];
                a += (i >> 24 & 0xFF) - (j >> 24 & 0xFF);
                // The minus binds tighter than the shift, so the difference is shifted. Being a
                // multiple of 65536, it shifts exactly even when negative.
                rr += (i & 0xff0000) - (j & 0xff0000) >> 16;
                gg += (i & 0xff00) - (j & 0xff00) >> 8;
                bb += (i & 0xff) - (j & 0xff);
            }
            yi += w;
        }
    }

    // Blends each pixel with its neighbours by the fractional part of the radius; the result is written transposed.
    public static void blurFractional(int[] bitmap, int[] buffer, int w, int h, float radius) {
        // Example with radius 5.5: fraction 0.5 and scale 0.5. With prev 100, next 200 and cur
        // 150, the value is (300*0.5 + 150)*0.5 = 150. The weights always sum to one, so channels
        // stay within 0 to 255.
        float fraction = radius - (int) radius;
        float scale = 1.0f / (1.0f + 2.0f * fraction);
        int yi = 0;
        for (int y = 0; y < h; y++) {
            // The first and last pixel of each row are copied unchanged; only interior pixels are
            // blended.
            buffer[y] = bitmap[yi];
            int d = y + h;
            for (int x = 1; x < w - 1; x++) {
                int p = yi + x;
                int prev = bitmap[p - 1];
                int cur = bitmap[p];
                int next = bitmap[p + 1];
                int a = (int) (((int) (((prev >> 24 & 0xFF) + (next >> 24 & 0xFF)) * fraction) + (cur >> 24 & 0xFF)) * scale);
                int rr = (int) (((int) (((prev >> 16 & 0xFF) + (next >> 16 & 0xFF)) * fraction) + (cur >> 16 & 0xFF)) * scale);
                int gg = (int) (((int) (((prev >> 8 & 0xFF) + (next >> 8 & 0xFF)) * fraction) + (cur >> 8 & 0xFF)) * scale);
                int bb = (int) (((int) (((next & 0xFF) + (prev & 0xFF)) * fraction) + (cur & 0xFF)) * scale);
                buffer[d] = bb | a << 24 | rr << 16 | gg << 8;
                d += h;
            }
            buffer[d] = bitmap[yi + w - 1];
            yi += w;
        }
    }

    /**
     * Both bounds are inclusive.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

}
