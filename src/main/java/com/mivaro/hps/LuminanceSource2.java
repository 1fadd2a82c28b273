/*
 * Turns a packed ARGB pixel array, row-major and at least width * height long, into one grey byte
 * per pixel with green weighted twice, and serves rows or the whole buffer from it.
 */
package com.mivaro.hps;

import com.google.zxing.LuminanceSource;

/**
 * 由ARGB像素构造的亮度数据（Bitmap解码用）
 */
public final class LuminanceSource2 extends LuminanceSource {

    private final byte[] luminances;

    public LuminanceSource2(int width, int height, int[] argbPixels) {
        super(width, height);
        int size = width * height;
        luminances = new byte[size];
        for (int offset = 0; offset < size; offset++) {
            int pixel = argbPixels[offset];
            int r = (pixel >> 16) & 0xff;
            // Shifting right by 7 and masking with 0x1fe yields green already doubled: pixel
            // 0xFF102030 gives r=16, g2=64, b=48, so (16+64+48)/4 = 32.
            int g2 = (pixel >> 7) & 0x1fe;
            int b = pixel & 0xff;
            // (R + 2G + B) / 4
            luminances[offset] = (byte) ((r + g2 + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A supplied row shorter than the width is replaced, so callers must use the returned
        // array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Hands out the internal array itself.
        return luminances;
    }
}
