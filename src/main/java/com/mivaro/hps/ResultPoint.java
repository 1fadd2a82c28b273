/*
 * Holds an immutable image coordinate plus a mutable integer type tag that defaults to 0, with a
 * helper for the straight-line distance between two points.
 */
package com.mivaro.hps;

/**
 * 图像上的一个点（二维码定位图形、校正图形等），type 标记点的种类
 */
public class ResultPoint {

    private final float x;
    private final float y;
    private int type;

    public ResultPoint(float x, float y) {
        this(x, y, 0);
    }

    public ResultPoint(float x, float y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public int getType() {
        return type;
    }

    /**
     * The only field that can change after construction.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 两点之间的距离
     */
    public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
        // Euclidean distance in float: points (0,0) and (3,4) give sqrt(9 + 16) = 5.
        float xDiff = pattern1.x - pattern2.x;
        float yDiff = pattern1.y - pattern2.y;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    @Override
    public String toString() {
        return "(" + x + ',' + y + ')';
    }
}
