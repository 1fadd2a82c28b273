/*
 * A located finder-pattern candidate: a centre inherited from ResultPoint, plus averaged module
 * sizes and the number of sightings merged into it. All fields except difference are final, so
 * combineEstimate returns a new object instead of changing this one. Its centre and sizes are
 * running averages weighted by count. aboutEquals tests whether a new sighting is close enough to
 * be merged. In both methods i is the row and updates or checks y, while j is the column and goes
 * with x.
 */
package com.mivaro.hps.finder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.ResultPoint;

/**
 * 定位图案，记录中心点、模块尺寸及合并次数
 */
public final class FinderPattern2 extends ResultPoint {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float difference;
    private final float estimatedModuleSize;
    private final float topToBottomModuleSize;
    /**
     * Number of sightings averaged into this pattern; at least 1.
     */
    private final int count;

    /**
     * A fresh candidate counts as one sighting.
     */
    FinderPattern2(float x, float y, float estimatedModuleSize, float topToBottomModuleSize) {
        this(x, y, estimatedModuleSize, topToBottomModuleSize, 1);
    }

    private FinderPattern2(float x, float y, float estimatedModuleSize, float topToBottomModuleSize, int count) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
        this.topToBottomModuleSize = topToBottomModuleSize;
        this.count = count;
    }

    /**
     * 合并查找
     */
    FinderPattern2 combineEstimate(float i, float j, float newModuleSize, float top2BottomModuleSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(i), new Float(j), new Float(newModuleSize),
                new Float(top2BottomModuleSize)}, this, changeQuickRedirect, false, 1117,
                new Class[]{float.class, float.class, float.class, float.class}, FinderPattern2.class);
        if (result.isSupported) {
            return (FinderPattern2) result.result;
        }
        // Each sighting weighs the same, so the stored values count count times. For example, with
        // count 2 and x 10, merging j 13 gives (2*10+13)/3 = 11. A module size of 4 with count 1,
        // merged with 5, gives 4.5.
        int combinedCount = count + 1;
        float combinedX = (count * getX() + j) / combinedCount;
        float combinedY = (count * getY() + i) / combinedCount;
        float combinedModuleSize = (count * estimatedModuleSize + newModuleSize) / combinedCount;
        float combinedTopToBottom = (count * topToBottomModuleSize + top2BottomModuleSize) / combinedCount;
        return new FinderPattern2(combinedX, combinedY, combinedModuleSize, combinedTopToBottom, combinedCount);
    }

    /**
     * 判断是否近似
     */
    boolean aboutEquals(float moduleSize, float i, float j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(moduleSize), new Float(i), new Float(j)},
                this, changeQuickRedirect, false, 1115, new Class[]{float.class, float.class, float.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The position must lie within moduleSize of the centre on both axes; the tolerance is the
        // new sighting's size, not the stored one.
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            // Sizes match when they differ by at most 1.0 or by at most the stored size. With a
            // stored size of 4, a new size of 7 (difference 3) passes, 9 (difference 5) fails, so
            // anything from 0 to 8 is accepted.
            return moduleSizeDiff <= 1.0F || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    public float getEstimatedModuleSize() {
        return this.estimatedModuleSize;
    }

    int getCount() {
        return count;
    }

    public float getTopToBottomModuleSize() {
        return topToBottomModuleSize;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1116,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Anything that is not a FinderPattern2, null included, is unequal.
        if (o instanceof FinderPattern2) {
            FinderPattern2 finderPattern = (FinderPattern2) o;
            // The position tolerance here is this object's own estimated size; count and the
            // top-to-bottom size play no part in the comparison.
            if (Math.abs(finderPattern.getY() - getY()) <= estimatedModuleSize && Math.abs(finderPattern.getX() - getX()) <= estimatedModuleSize) {
                float moduleSizeDiff = Math.abs(finderPattern.getEstimatedModuleSize() - estimatedModuleSize);
                return moduleSizeDiff <= 1.0F || moduleSizeDiff <= estimatedModuleSize;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1118, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // difference and the inherited centre are printed along with the sizes and count.
        return "FinderPattern{" +
                "estimatedModuleSize=" + estimatedModuleSize +
                ", t2bModuleSize=" + topToBottomModuleSize +
                ", count=" + count +
                ", difference=" + difference +
                "center=" + super.getX() + " " + super.getY() +
                '}';
    }
}
