/*
 * Converts luminance to black and white for decoding. With a positive radius, getBlackMatrix marks
 * a pixel black when it is darker than the mean of the square window around it. It reads each
 * window sum from an integral image and caches the result. Otherwise, and for single rows, it
 * defers to a HybridBinarizer over the same source.
 */
package com.mivaro.hps.imaging;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/**
 * 局部自适应阈值二值化：像素比周围窗口的平均亮度暗即为黑。
 * 不指定窗口时用zxing的HybridBinarizer
 */
public class AdaptiveBinarizer extends Binarizer {

    /** 窗口半径（像素），0表示使用HybridBinarizer */
    private final int radius;
    private final HybridBinarizer hybrid;
    private BitMatrix matrix;

    public AdaptiveBinarizer(LuminanceSource source) {
        this(source, 0);
    }

    public AdaptiveBinarizer(LuminanceSource source, int radius) {
        super(source);
        this.radius = radius;
        this.hybrid = new HybridBinarizer(source);
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new AdaptiveBinarizer(source, radius);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return hybrid.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (radius <= 0) {
            return hybrid.getBlackMatrix();
        }
        if (matrix != null) {
            return matrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] luminances = source.getMatrix();
        // 积分图，(width+1)*(height+1)
        long[] integral = new long[(width + 1) * (height + 1)];
        // Entry (y+1, x+1) sums rows 0..y and columns 0..x. The first row and column stay zero, so
        // window sums need no edge checks.
        for (int y = 0; y < height; y++) {
            long rowSum = 0;
            for (int x = 0; x < width; x++) {
                rowSum += luminances[y * width + x] & 0xff;
                integral[(y + 1) * (width + 1) + x + 1] = integral[y * (width + 1) + x + 1] + rowSum;
            }
        }
        BitMatrix result = new BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            int top = Math.max(0, y - radius);
            // Bounds are half-open and shrink at the edges: with radius 1, the pixel at (0,0)
            // covers rows and columns 0..1, a count of 4.
            int bottom = Math.min(height, y + radius + 1);
            for (int x = 0; x < width; x++) {
                int left = Math.max(0, x - radius);
                int right = Math.min(width, x + radius + 1);
                long sum = integral[bottom * (width + 1) + right] - integral[top * (width + 1) + right]
                        - integral[bottom * (width + 1) + left] + integral[top * (width + 1) + left];
                int count = (bottom - top) * (right - left);
                // Multiplies instead of dividing: value 50, count 4 and sum 400 give 200 < 400, so
                // the pixel is black. A pixel equal to the mean stays white.
                if ((luminances[y * width + x] & 0xff) * count < sum) {
                    result.set(x, y);
                }
            }
        }
        // Cached so repeated calls skip the two full passes over the image.
        matrix = result;
        return result;
    }
}
