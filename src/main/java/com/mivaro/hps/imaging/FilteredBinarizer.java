/*
 * Turns a luminance source into black and white bits by estimating one global threshold from a
 * 32-bin luminance histogram and marking pixels darker than it. getBlackRow builds the histogram
 * from a single row and thresholds a locally sharpened copy of that row. getBlackMatrix builds it
 * from four sampled rows, then thresholds the whole frame after running it through the optional
 * filter chain chosen by the bit mask. The row buffer and histogram are instance fields that
 * resetBuffers prepares at the start of each call, so calls on one instance must not overlap. Each
 * filter method takes and returns a row-major width*height byte array, and applyFilters chains
 * them in a fixed order.
 */
package com.mivaro.hps.imaging;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class FilteredBinarizer extends Binarizer {

    /**
     * This is a zero-length start value, so resetBuffers allocates a real row buffer on first use
     * for any positive width.
     */
    private static final byte[] EMPTY = new byte[0];
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row buffer handed to getRow and reused across calls; it only ever grows.
     */
    private byte[] luminances = EMPTY;
    /**
     * Histogram with 32 bins of 8 luminance levels each, where bin = luminance >> 3. Values 0-7 go
     * to bin 0 and 248-255 go to bin 31.
     */
    private final int[] buckets = new int[32];
    /**
     * Bit mask of filters for applyFilters: 2 sharpen, 4 sobelEdges, 8 boxBlur, 16 enhanceEdges,
     * 32 gammaCorrect, 64 medianFilter, 128 outlierClampFilter.
     */
    private int filterMask = 0x0;

    public FilteredBinarizer(LuminanceSource source) {
        super(source);
    }

    public FilteredBinarizer(LuminanceSource source, int filters) {
        this(source);
        // The mask is stored as given, and a value of 0 or below disables the whole chain in
        // applyFilters.
        filterMask = filters;
    }

    @Override//使用给定的源，为这个方法构造一个二进制化即用于位图对象
    public Binarizer createBinarizer(LuminanceSource source) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 776, new Class[]{LuminanceSource.class}, Binarizer.class);
        if (patchProxyResult.isSupported) {
            return (Binarizer) patchProxyResult.result;
        }
        // The new instance gets no filter mask, so its getBlackMatrix applies no filters even when
        // this one does.
        return new FilteredBinarizer(source);
    }

    @Override//对于条形码的一行，该方法试图通过使用适应阈值来确定位集
    // based on a threshold appropriate for the local 1D line.
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        // When the patch proxy reports a supported redirect, its result is returned instead of
        // running the body; the other proxied methods open the same way.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(y), row}, this, changeQuickRedirect, false, 774, new Class[]{Integer.TYPE, BitArray.class}, BitArray.class);
        if (patchProxyResult.isSupported) {
            return (BitArray) patchProxyResult.result;
        }
        LuminanceSource source = this.getLuminanceSource();
        int width = source.getWidth();
        // A missing or too-short row is replaced. A reused row is cleared so that bits from a
        // previous row do not remain.
        if (row == null || row.getSize() < width) {
            row = new BitArray(width);
        } else {
            row.clear();
        }

        resetBuffers(width);
        // The code uses the array getRow returns rather than the field, since a LuminanceSource
        // may hand back a different array.
        byte[] localLuminances = source.getRow(y, luminances);
        int[] localBuckets = buckets;

        // Each pixel adds one to its bin; for example, luminance 200 lands in bin 25.
        for (int xx = 0; xx < width; xx++) {
            //就是把灰度值映射到 0 - 32（右移三位）灰度值可以知道映射区间的颜色值 255/32 =7.*（大约） 0-32 （白一黑）
            // 遍历每一个位置的颜色值 给对应的映射值的灰度值加1
            localBuckets[(localLuminances[xx] & 0xFF) >> 3] += 1;//数组 记录黑白个数（也就是记录像素点个数）
        }
        // 32个数取最大2个数，然后比较他们的索引值
        int blackPoint = estimateThreshold(localBuckets);

        // Rows narrower than three pixels have no neighbours for the filter, so they are
        // thresholded directly.
        if (width < 3) {
            // Special case for very small images
            for (int xx = 0; xx < width; xx++) {
                if ((localLuminances[xx] & 0xFF) < blackPoint) {
                    row.set(xx);
                }
            }
        } else {
            // Sliding three-pixel window: left and center are carried forward, so each pixel is
            // loaded once.
            int left = localLuminances[0] & 0xFF;
            int center = localLuminances[1] & 0xFF;
            // Only pixels 1 to width-2 are tested, so the first and last bits of the row stay
            // clear. The test value is (4*center - left - right)/2. A flat run of 100 stays 100,
            // while a 40 between two 120s gives (160-240)/2 = -40, below any threshold.
            for (int xx = 1; xx < width - 1; xx++) {
                int right = localLuminances[xx + 1] & 0xFF;
                // A simple -1 4 -1 box filter with a weight of 2.
                if (((center * 4) - left - right) / 2 < blackPoint) {
                    row.set(xx);
                }
                left = center;
                center = right;
            }
        }
        return row;
    }

    /**
     * Finds a black point by locating two histogram peaks and the best valley between them, and
     * returns it as a luminance value.
     */
    private static int estimateThreshold(int[] localBuckets) throws NotFoundException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{localBuckets}, null, changeQuickRedirect, true, 772, new Class[]{int[].class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // After the first loop, max is the index of the first tallest bin and maxVal is its count.
        int max = 0;
        int max2 = 0;
        int maxVal = 0;

        for (int xx = 0, length = localBuckets.length; xx < length; xx++) {
            if (localBuckets[xx] > max2) {
                max = xx;
                max2 = localBuckets[xx];
            }
            if (localBuckets[xx] > maxVal) {
                maxVal = localBuckets[xx];
            }
        }

        int secondMax = 0;
        int secondMaxVal = 0;
        // The second peak favours bins far from the first, because the score is count times
        // squared distance. A bin of 10 at distance 8 (score 640) beats a bin of 50 at distance 3
        // (score 450).
        for (int i = 0, length = localBuckets.length; i < length; i++) {
            int dist = i - max;
            int score = localBuckets[i] * (dist * dist);
            if (score > secondMaxVal) {
                secondMax = i;
                secondMaxVal = score;
            }
        }

        //判断哪个值比较大， 哪个值比较小 高 修改坐标值 维度
        if (max > secondMax) {
            // The peaks are swapped so that max holds the lower index, which the valley loop below
            // walks down towards.
            int temp = max;
            max = secondMax;
            secondMax = temp;
        }

        // Peaks two bins apart or closer (32/16 = 2) leave no usable valley, so the image is
        // rejected. An all-zero histogram leaves both peaks at 0 and is rejected here too.
        if (secondMax - max <= localBuckets.length / 16) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The search runs strictly between the peaks, and emptier bins score higher. The factor
        // fromMax squared times (secondMax - i) peaks two-thirds of the way from max, so with max
        // 4 and secondMax 19 and equally empty bins, bin 14 wins.
        int bestValley = secondMax - 1;
        int bestValleyScore = -1;
        for (int i = secondMax - 1; i > max; i--) {
            int fromMax = i - max;
            int score = fromMax * fromMax * (secondMax - i) * (maxVal - localBuckets[i]);
            if (score > bestValleyScore) {
                bestValley = i;
                bestValleyScore = score;
            }
        }

        // Converts the bin index back to luminance: bin 14 becomes 112, the lowest value in that
        // bin.
        return bestValley << 3;
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], BitMatrix.class);
        if (patchProxyResult.isSupported) {
            return (BitMatrix) patchProxyResult.result;
        }
        LuminanceSource source = this.getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        BitMatrix matrix = new BitMatrix(width, height);

        // Quickly calculates the histogram by sampling four rows from the image. This proved to be
        // more robust on the blackbox tests than sampling a diagonal as we used to do.
        resetBuffers(width);
        // The histogram is filled from rows height/5, 2*height/5, 3*height/5 and 4*height/5, using
        // only the middle three fifths of each row. For example, height 100 and width 50 sample
        // rows 20, 40, 60 and 80 over columns 10 to 39.
        int[] localBuckets = buckets;
        for (int yy = 1; yy < 5; yy++) {//抽样四行的中间部分
            int row = height * yy / 5;
            byte[] localLuminances = source.getRow(row, luminances);
            int right = (width * 4) / 5;
            for (int xx = width / 5; xx < right; xx++) {
                int pixel = localLuminances[xx] & 0xff;
                localBuckets[pixel >> 3]++;//右移三位 对应0-31
            }
        }
        // 32个数取最大2个数，然后比较他们的索引值
        int blackPoint = estimateThreshold(localBuckets);

        // The threshold comes from the unfiltered samples but is applied to the filtered full
        // frame from getMatrix, which is read row-major as width*height bytes.
        byte[] luminances = applyFilters(source.getMatrix(), width, height);
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = luminances[offset + x] & 0xff;
                // Only values strictly below the black point count as black; a value equal to it
                // is white.
                if (pixel < blackPoint) {
                    matrix.set(x, y);
                }
            }
        }

        return matrix;
    }

    // Grows the luminance buffer if needed and clears the histogram.
    private void resetBuffers(int width) {
        // The buffer only grows, so a later narrower row reuses the larger buffer.
        if (luminances.length < width) {
            luminances = new byte[width];
        }
        for (int x = 0; x < 32; x++) {
            buckets[x] = 0;
        }
    }

    public boolean isFilterSet(int filter) {
        // True when the AND of mask and filter is positive, which for the single-bit flags used in
        // applyFilters is a plain flag test.
        return (filterMask & filter) > 0;
    }

    public byte[] applyFilters(byte[] originalData, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originalData, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 777, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Each active filter takes the previous filter's output. When no listed flag is set, the
        // input array itself is returned rather than a copy.
        byte[] returnVal = originalData;
        if (filterMask > 0) {
            if (isFilterSet(2)) {//锐化 (清晰度)
                returnVal = sharpen(returnVal, width, height);
            }
            //sobel算子是像素图像边缘检测中最重要的算子之一，在机器学习、数字媒体、计算机视觉等信息科技领域起着重要的作用
            //图片里包含的信息 颜色变化的两个区域间的边缘位于一个图片的边界线上，也包含着相当数量的以编码的信息
            if (isFilterSet(4)) {//边缘
                returnVal = sobelEdges(returnVal, width, height);
            }
            //均值模糊
            if (isFilterSet(8)) {//缩小 模糊
                returnVal = boxBlur(returnVal, width, height);
            }

            if (isFilterSet(16)) {//边缘增强 光暗
                returnVal = enhanceEdges(returnVal, width, height);
            }
            //Gamma曲线修正，就是用于改变或修正原图中的输入与输出的对应关系的。图片小 明暗对比度要提高
            if (isFilterSet(32)) {
                // gammaCorrect runs its own enhanceEdges pass first, so flag 32 enhances edges
                // even without flag 16, and does so a second time when flag 16 is also set.
                returnVal = gammaCorrect(returnVal, width, height);
            }
            //取5x5窗口的中值
            if (isFilterSet(64)) {//模糊 孤立点 离散点 中间值
                returnVal = medianFilter(returnVal, width, height);
            }

            if (isFilterSet(128)) {//把窗口中心值限制到其余值的范围
                returnVal = outlierClampFilter(returnVal, width, height);
            }
        }
        return returnVal;
    }

    /**
     * Saturates to 0-255 before narrowing. Values 128-255 are stored as negative bytes and must be
     * read back with & 0xFF; for example, 200 is stored as -56.
     */
    private static byte clampToByte(int val) {
        if (val < 0) {
            return 0;
        } else if (val > 255) {
            return (byte) 255;
        } else {
            return (byte) val;
        }
    }

    /**
     * Clamps val into the unsigned range of the window's other values and leaves it unchanged if
     * it already lies inside that range. Every copy equal to val is excluded from the range, and a
     * window where all values equal val returns val.
     */
    private byte clampToOthers(byte[] data, byte val) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, new Byte(val)}, this, changeQuickRedirect, false, 773, new Class[]{byte[].class, Byte.TYPE}, Byte.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Byte) patchProxyResult.result).byteValue();
        }
        byte result = val;
        ArrayList<Byte> list = new ArrayList<Byte>();
        for (int i = 0; i < data.length; i++) {
            if (data[i] != val) {
                list.add(data[i]);
            }
        }

        int[] arr = new int[list.size()];
        int i = 0;
        for (Iterator<Byte> it = list.iterator(); it.hasNext(); ) {
            arr[i] = it.next() & 0xFF;
            i++;
        }

        Arrays.sort(arr);
        if (arr.length == 0) {
            return val;
        }
        // Comparisons are unsigned, so a stored -56 is treated as 200 here.
        if ((val & 0xFF) < arr[0]) {
            result = (byte) arr[0];
        } else if ((val & 0xFF) > arr[arr.length - 1]) {
            result = (byte) arr[arr.length - 1];
        }
        return result;
    }

    public byte[] sharpen(byte[] original, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 778, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Laplacian kernel whose sum is added back to the pixel, giving 5*center minus the four
        // edge neighbours. For example, center 100 with neighbours of 80 gives 400 - 320 + 100 =
        // 180. The corner weights are zero.
        int[] kernel = {0, -1, 0, -1, 4, -1, 0, -1, 0};
        byte[] returnVal = new byte[width * height];
        int k00 = kernel[0];
        int k01 = kernel[1];
        int k02 = kernel[2];
        int k10 = kernel[3];
        int k11 = kernel[4];
        int k12 = kernel[5];
        int k20 = kernel[6];
        int k21 = kernel[7];
        int k22 = kernel[8];
        // The outer one-pixel border is skipped and stays 0 in the new array.
        for (int yn = 1; yn < (height - 1); yn++) {
            int offset = yn * width;
            for (int xn = 1; xn < (width - 1); xn++) {

                int pos = offset + xn;
                int sum = (((original[pos] & 0xFF) * k11) +
                        // LEFT
                        ((original[pos - 1] & 0xFF) * k10) +
                        // RIGHT
                        ((original[pos + 1] & 0xFF) * k12) +
                        // UP
                        ((original[pos - width] & 0xFF) * k01) +
                        // DOWN
                        ((original[pos + width] & 0xFF) * k21) +
                        // UPPER_LEFT
                        ((original[pos - width - 1] & 0xFF) * k00) +
                        // UPPER_RIGHT
                        ((original[pos - width + 1] & 0xFF) * k02) +
                        // LOWER_LEFT
                        ((original[pos + width - 1] & 0xFF) * k20) +
                        // LOWER_RIGHT
                        ((original[pos + width + 1] & 0xFF) * k22));
                returnVal[pos] = clampToByte(sum + (original[pos] & 0xFF));
            }
        }
        return returnVal;
    }

    public byte[] sobelEdges(byte[] original, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 779, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Computes gradient magnitude from two 3x3 kernels as sqrt(sumX^2 + sumY^2), clamped to
        // 255. A sharp step from 0 to 255 gives one sum of 4*255 = 1020, which saturates. Border
        // pixels stay 0.
        int[] verticalKernel = {-1, -2, -1, 0, 0, 0, 1, 2, 1};
        int[] horizontalKernel = {-1, 0, 1, -2, 0, 2, -1, 0, 1};
        byte[] returnVal = new byte[width * height];
        int v00 = horizontalKernel[0];
        int v01 = horizontalKernel[1];
        int v02 = horizontalKernel[2];
        int v10 = horizontalKernel[3];
        int v11 = horizontalKernel[4];
        int v12 = horizontalKernel[5];
        int v20 = horizontalKernel[6];
        int v21 = horizontalKernel[7];
        int v22 = horizontalKernel[8];
        int h00 = verticalKernel[0];
        int h01 = verticalKernel[1];
        int h02 = verticalKernel[2];
        int h10 = verticalKernel[3];
        int h11 = verticalKernel[4];
        int h12 = verticalKernel[5];
        int h20 = verticalKernel[6];
        int h21 = verticalKernel[7];
        int h22 = verticalKernel[8];
        for (int yn = 1; yn < (height - 1); yn++) {
            int offset = yn * width;
            for (int xn = 1; xn < (width - 1); xn++) {

                int pos = offset + xn;

                // Find neighboring bytes
                int yMinusOne = (pos) - width;
                int yPlusOne = (pos) + width;
                int xMinusOne = (pos) - 1;
                int xPlusOne = (pos) + 1;
                int yMinusOnexMinusOne = (pos) - width - 1;
                int yMinusOnexPlusOne = (pos) - width + 1;
                int yPlusOnexMinusOne = (pos) + width - 1;
                int yPlusOnexPlusOne = (pos) + width + 1;

                int sumX = ((original[yMinusOne] & 0xFF) * h01) +
                        ((original[pos] & 0xFF) * h11) +
                        ((original[yPlusOne] & 0xFF) * h21) +
                        ((original[yMinusOnexMinusOne] & 0xFF) * h00) +
                        ((original[xMinusOne] & 0xFF) * h10) +
                        ((original[yPlusOnexMinusOne] & 0xFF) * h20) +
                        ((original[yMinusOnexPlusOne] & 0xFF) * h02) +
                        ((original[xPlusOne] & 0xFF) * h12) +
                        ((original[yPlusOnexPlusOne] & 0xFF) * h22);
                int sumY =
                        ((original[yMinusOne] & 0xFF) * v01) +
                                ((original[pos] & 0xFF) * v11) +
                                ((original[yPlusOne] & 0xFF) * v21) +
                                ((original[yMinusOnexMinusOne] & 0xFF) * v00) +
                                ((original[xMinusOne] & 0xFF) * v10) +
                                ((original[yPlusOnexMinusOne] & 0xFF) * v20) +
                                ((original[yMinusOnexPlusOne] & 0xFF) * v02) +
                                ((original[xPlusOne] & 0xFF) * v12) +
                                ((original[yPlusOnexPlusOne] & 0xFF) * v22);
                int result = (int) Math.sqrt((sumX * sumX) + (sumY * sumY));
                returnVal[pos] = clampToByte(result);
            }
        }
        return returnVal;
    }

    public byte[] boxBlur(byte[] original, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 780, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Each output is the integer mean of its 5x5 window. Coordinates past the edge are clamped
        // to the nearest row or column, so edge pixels are repeated. For example, a window of 24
        // zeros and one 250 gives 10.
        byte[] returnVal = new byte[width * height];
        for (int yn = 0; yn < height; yn++) {
            for (int xn = 0; xn < width; xn++) {
                int sum = 0;
                for (int yOffset = -2; yOffset <= 2; yOffset++) {
                    int yPos = yn + yOffset;
                    if (yPos < 0) {
                        yPos = 0;
                    } else if (yPos >= height) {
                        yPos = height - 1;
                    }
                    int yPosOffset = yPos * width;
                    for (int xOffset = -2; xOffset <= 2; xOffset++) {
                        int xPos = xn + xOffset;
                        if (xPos < 0) {
                            xPos = 0;
                        } else if (xPos >= width) {
                            xPos = width - 1;
                        }
                        // Find neighboring bytes
                        sum += (original[yPosOffset + xPos] & 0xFF);
                    }
                }
                returnVal[(yn * width) + xn] = clampToByte(sum / 25);
            }
        }
        return returnVal;
    }

    public byte[] medianFilter(byte[] original, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 781, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Out-of-range coordinates fall back to the centre pixel's own row or column, not the
        // nearest edge, so near borders that row and column are counted more than once. The window
        // always holds 25 values, and index 12 after sorting is the median.
        byte[] returnVal = new byte[width * height];
        // This array is reused for every pixel, and all 25 slots are overwritten before each sort.
        int[] middleVals = new int[25];
        for (int yn = 0; yn < height; yn++) {
            for (int xn = 0; xn < width; xn++) {
                int valCounter = 0;
                for (int yOffset = -2; yOffset <= 2; yOffset++) {
                    int yPos = yn + yOffset;
                    if (yPos < 0 || yPos >= height) {
                        yPos = yn;
                    }
                    for (int xOffset = -2; xOffset <= 2; xOffset++) {
                        int xPos = xn + xOffset;
                        if (xPos < 0 || xPos >= width) {
                            xPos = xn;
                        }
                        middleVals[valCounter++] = original[(yPos * width) + xPos] & 0xFF;
                    }
                }
                Arrays.sort(middleVals);
                returnVal[(yn * width) + xn] = clampToByte(middleVals[valCounter / 2]);
            }
        }
        return returnVal;
    }

    public byte[] outlierClampFilter(byte[] original, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 782, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        byte[] returnVal = new byte[width * height];
        // The window is not sorted, so index valCounter/2 = 12 is the centre pixel itself at
        // offsets (0,0). That pixel is then clamped into the range of the other values; for
        // example, a lone 255 among values up to 90 becomes 90.
        byte[] middleVals = new byte[25];
        for (int yn = 0; yn < height; yn++) {
            for (int xn = 0; xn < width; xn++) {
                int valCounter = 0;
                for (int yOffset = -2; yOffset <= 2; yOffset++) {
                    int yPos = yn + yOffset;
                    if (yPos < 0 || yPos >= height) {
                        yPos = yn;
                    }
                    for (int xOffset = -2; xOffset <= 2; xOffset++) {
                        int xPos = xn + xOffset;
                        if (xPos < 0 || xPos >= width) {
                            xPos = xn;
                        }
                        middleVals[valCounter++] = original[(yPos * width) + xPos];
                    }
                }
                byte result = clampToOthers(middleVals, middleVals[valCounter / 2]);
                // The result is already 0-255 after & 0xFF, so clampToByte only narrows it back to
                // a byte.
                returnVal[(yn * width) + xn] = clampToByte(result & 0xFF);
            }
        }
        return returnVal;
    }

    public byte[] enhanceEdges(byte[] original, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 783, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Both helpers read the unmodified input. Each pixel then becomes original +
        // sharpened*blurred/255, saturating at 255; for example, 120 + 100*200/255 = 120 + 78 =
        // 198. The sharpened border is 0, so border pixels keep their original value.
        byte[] sharpenedImg = sharpen(original, width, height);
        byte[] blurredImg = boxBlur(original, width, height);
        byte[] returnVal = new byte[width * height];
        for (int yn = 0; yn < height; yn++) {
            for (int xn = 0; xn < width; xn++) {
                int pos = (yn * width) + xn;

                returnVal[pos] = clampToByte(((sharpenedImg[pos] & 0xFF) * (blurredImg[pos] & 0xFF) / 255)
                        + (original[pos] & 0xFF));
            }
        }
        return returnVal;
    }

    public byte[] gammaCorrect(byte[] original, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{original, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 784, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Works on the fresh array from enhanceEdges, so updating it in place leaves the original
        // input untouched.
        byte[] returnVal = enhanceEdges(original, width, height);
        // The square-root curve lifts dark values: 64 maps to 127 (255*sqrt(64/255), truncated),
        // while 0 and 255 stay fixed.
        int[] gammaTable = new int[256];
        for (int index = 0; index < 256; index++) {
            float tempFloat = index;
            tempFloat /= 255.0f;
            tempFloat = (float) Math.pow(tempFloat, 0.5f);
            gammaTable[index] = (int) (255.0 * tempFloat);
        }
        for (int yn = 0; yn < height; yn++) {
            for (int xn = 0; xn < width; xn++) {
                int pos = (yn * width) + xn;
                returnVal[pos] = clampToByte(gammaTable[returnVal[pos] & 0xFF]);
            }
        }
        return returnVal;
    }
}
