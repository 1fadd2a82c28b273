/*
 * Maps a perspective transform onto an image to read a code's module grid, with one shared sampler
 * returned by getInstance. checkAndNudgePoints works on interleaved x,y pairs, walking from the
 * front and then from the back. It clamps points one pixel outside the image onto the edge and
 * rejects points further out. Each walk stops at the first point that needed no clamping.
 */
package com.mivaro.hps.imaging;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;

/**
 * 按透视变换从图像中采样二维码的模块网格
 */
public abstract class GridSampler {

    private static GridSampler gridSampler = new DefaultGridSampler();

    public static GridSampler getInstance() {
        return gridSampler;
    }

    /**
     * 采样 dimensionX * dimensionY 个模块的中心点
     */
    public abstract BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY,
                                         PerspectiveTransform transform) throws NotFoundException;

    /**
     * 检查变换后的点是否在图像内。首尾两点刚好越界一个像素时拉回边上，更远则抛出NotFoundException
     */
    protected static void checkAndNudgePoints(BitMatrix image, float[] points) throws NotFoundException {
        // 从头检查
        boolean nudged = true;
        // Stopping below length - 1 keeps offset + 1 inside the array when the length is odd.
        int maxOffset = points.length - 1;
        for (int offset = 0; offset < maxOffset && nudged; offset += 2) {
            nudged = nudgePoint(image, points, offset);
        }
        // 从尾检查
        nudged = true;
        for (int offset = points.length - 2; offset >= 0 && nudged; offset -= 2) {
            nudged = nudgePoint(image, points, offset);
        }
    }

    /**
     * 越界一个像素的点拉回边上，返回是否拉过；更远则抛出NotFoundException
     */
    private static boolean nudgePoint(BitMatrix image, float[] points, int offset) throws NotFoundException {
        int width = image.getWidth();
        int height = image.getHeight();
        // The cast truncates toward zero: x = -0.7 becomes 0 and passes unchanged, x = -1.5
        // becomes -1 and is moved to 0, and x = -2.3 is rejected.
        int x = (int) points[offset];
        int y = (int) points[offset + 1];
        if (x < -1 || x > width || y < -1 || y > height) {
            throw NotFoundException.getNotFoundInstance();
        }
        boolean nudged = false;
        if (x == -1) {
            points[offset] = 0.0f;
            nudged = true;
        } else if (x == width) {
            points[offset] = width - 1;
            nudged = true;
        }
        if (y == -1) {
            points[offset + 1] = 0.0f;
            nudged = true;
        } else if (y == height) {
            points[offset + 1] = height - 1;
            nudged = true;
        }
        return nudged;
    }
}
