/*
 * Blurs a bitmap by running repeated box blurs over a copy of its pixels and returns a new
 * ARGB_8888 bitmap, or a BitmapDrawable wrapping one; the source bitmap is only read. Each
 * box-blur call blurs rows and writes its output transposed. Calling it twice, the second time
 * with width and height swapped, therefore blurs both directions and restores the orientation.
 * Seven such pairs approach a Gaussian-like blur. drawableToBitmap renders a Drawable into a
 * bitmap that these methods can take.
 */
package com.galledex.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BlurUtils {
    /**
     * Only the integer part of a radius reaches boxBlurHorizontal; the fractional part matters
     * only in boxBlurVertical.
     */
    private static float horizontalRadius = 10f;
    private static float verticalRadius = 10f;
    private static int blurPasses = 7;

    public static Drawable blurToDrawable(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The two full-size buffers trade roles between passes; a 1000x1000 bitmap needs 8 MB for
        // them plus the new bitmap.
        int[] pix = new int[w * h];
        int[] pix2 = new int[w * h];

        Bitmap newB = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int k = 0; k < blurPasses; k++) {
            // The first call reads w-wide rows and writes a transposed h-by-w layout into pix2.
            // The second treats those as rows, which are the original columns, and transposes back
            // into pix, so pix is upright after each iteration.
            boxBlurHorizontal(pix, pix2, w, h, horizontalRadius);
            boxBlurHorizontal(pix2, pix, h, w, verticalRadius);
        }

        // With radius 10f the fractional part is 0, so these two calls keep every pixel value and
        // only transpose twice, ending upright.
        boxBlurVertical(pix, pix2, w, h, horizontalRadius);
        boxBlurVertical(pix2, pix, h, w, verticalRadius);
        newB.setPixels(pix, 0, w, 0, 0, w, h);
        return new BitmapDrawable(newB);
    }

    public static Bitmap blurBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] pix2 = new int[w * h];

        Bitmap newB = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int k = 0; k < blurPasses; k++) {
            boxBlurHorizontal(pix, pix2, w, h, horizontalRadius);
            boxBlurHorizontal(pix2, pix, h, w, verticalRadius);
        }

        boxBlurVertical(pix, pix2, w, h, horizontalRadius);
        boxBlurVertical(pix2, pix, h, w, verticalRadius);
        newB.setPixels(pix, 0, w, 0, 0, w, h);
        return newB;
    }

    /**
     * Writes transposed: pixel (x, y) of in goes to out[x * h + y], so out needs w * h entries and
     * is later read as h-wide rows.
     */
    public static void boxBlurHorizontal(int[] in, int[] out, int w, int h, float r) {
        int widthMinus1 = w - 1;
        int halfRadius = (int) r;
        int tableSize = halfRadius * 2 + 1;
        // Maps a channel sum to the window average. With r = 10 the window is 21 pixels, so the
        // largest sum is 255 * 21 = 5355, below the 5376 entries; a sum of 4200 maps to 200.
        int[] radiusTable = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; i++)
            radiusTable[i] = i / tableSize;

        int inputIndex = 0;
        for (int y = 0; y < h; y++) {
            int outputIndex = y;
            int tr = 0, tg = 0, tb = 0, ta = 0;

            for (int i = -halfRadius; i <= halfRadius; i++) {
                // Seeds the window for x = 0. Indices left of the row clamp to its first pixel,
                // which is counted r + 1 times, so the edges blur toward their own colour.
                int rgb = in[inputIndex + clamp(i, 0, widthMinus1)];

                ta = ta + ((rgb >> 24) & 0xff);
                tr = tr + ((rgb >> 16) & 0xff);
                tg = tg + ((rgb >> 8) & 0xff);
                tb = tb + (rgb & 0xff);
            }

            for (int x = 0; x < w; x++) {
                out[outputIndex] = (radiusTable[ta] << 24) | (radiusTable[tr] << 16) | (radiusTable[tg] << 8) | radiusTable[tb];

                // Slides the window by adding the pixel entering at x + r + 1 and dropping the one
                // leaving at x - r, both clamped to the row, so each output costs the same at any
                // radius.
                int i1 = x + halfRadius + 1;
                if (i1 > widthMinus1) i1 = widthMinus1;
                int i2 = x - halfRadius;
                if (i2 < 0) i2 = 0;

                int rgb1 = in[inputIndex + i1];
                int rgb2 = in[inputIndex + i2];

                // Alpha is shifted before masking because a 0xff000000 mask would carry the sign
                // bit. For the other channels, the masked difference is an exact multiple of the
                // shift, so the arithmetic shift gives the signed change.
                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                tr += (((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16);
                tg += (((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8);
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);

                outputIndex += h;
            }

            inputIndex += w;
        }
    }

    /**
     * Also writes transposed. It copies the first and last pixel of each row and mixes each
     * interior pixel with its two neighbours weighted by the fractional radius f, then scales by 1
     * / (1 + 2f); f = 0.5 gives weights 0.5, 1 and 0.5 over 2.
     */
    public static void boxBlurVertical(int[] in, int[] out, int w, int h, float r) {
        int halfRadius = (int) r;
        float fractionalRadius = r - halfRadius;
        float iarr = 1.f / (1 + 2 * fractionalRadius);
        int inputIndex = 0;

        for (int y = 0; y < h; y++) {
            int outputIndex = y;
            out[outputIndex] = in[inputIndex];
            outputIndex += h;

            for (int x = 1; x < w - 1; x++) {
                int i = inputIndex + x;
                int rgbBack = in[i - 1];
                int rgb = in[i];
                int rgbForward = in[i + 1];

                int taBack = (rgbBack >> 24) & 0xff;
                int trBack = (rgbBack >> 16) & 0xff;
                int tgBack = (rgbBack >> 8) & 0xff;
                int tbBack = rgbBack & 0xff;
                int ta = (rgb >> 24) & 0xff;
                int tr = (rgb >> 16) & 0xff;
                int tg = (rgb >> 8) & 0xff;
                int tb = rgb & 0xff;
                int taForward = (rgbForward >> 24) & 0xff;
                int trForward = (rgbForward >> 16) & 0xff;
                int tgForward = (rgbForward >> 8) & 0xff;
                int tbForward = rgbForward & 0xff;

                int finalA = (int) ((ta + (int) ((taBack + taForward) * fractionalRadius)) * iarr);
                int finalR = (int) ((tr + (int) ((trBack + trForward) * fractionalRadius)) * iarr);
                int finalG = (int) ((tg + (int) ((tgBack + tgForward) * fractionalRadius)) * iarr);
                int finalB = (int) ((tb + (int) ((tbBack + tbForward) * fractionalRadius)) * iarr);

                out[outputIndex] = (finalA << 24) | (finalR << 16) | (finalG << 8) | finalB;

                outputIndex += h;
            }
            out[outputIndex] = in[inputIndex + w - 1];
            inputIndex += w;
        }
    }

    public static int clamp(int x, int a, int b) {
        // Returns a below the range and b above it, e.g. clamp(-3, 0, 99) = 0.
        return (x < a) ? a : (x > b) ? b : x;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Needs a positive intrinsic width and height. Opaque drawables get the smaller RGB_565
        // config; the others get ARGB_8888 so that alpha is kept.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; this also changes the bounds of the drawable that was
        // passed in.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
