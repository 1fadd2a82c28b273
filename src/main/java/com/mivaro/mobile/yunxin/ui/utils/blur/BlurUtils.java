package com.mivaro.mobile.yunxin.ui.utils.blur;

import android.graphics.Bitmap;

/**
 * A box blur for the chat's full-screen backgrounds.
 */
public class BlurUtils {

    /**
     * Blurs the picture with the given radius in pixels (three box passes each way).
     * With canReuseInBitmap the input is blurred in place, else a copy is.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null || radius < 1) {
            return source;
        }
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return source;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[pixels.length];
        int r = Math.min(radius, Math.max(w, h));
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // one pass along rows (horizontal) or columns, averaging a window of 2r+1 pixels
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                int p = pixel(in, w, line, Math.max(0, Math.min(length - 1, i)), horizontal);
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = (int) (a / count) << 24 | (int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
                int outP = pixel(in, w, line, Math.max(0, i - r), horizontal);
                int inP = pixel(in, w, line, Math.min(length - 1, i + r + 1), horizontal);
                a += (inP >>> 24) - (outP >>> 24);
                red += ((inP >> 16) & 0xff) - ((outP >> 16) & 0xff);
                green += ((inP >> 8) & 0xff) - ((outP >> 8) & 0xff);
                blue += (inP & 0xff) - (outP & 0xff);
            }
        }
    }

    private static int pixel(int[] data, int w, int line, int pos, boolean horizontal) {
        return horizontal ? data[line * w + pos] : data[pos * w + line];
    }
}
