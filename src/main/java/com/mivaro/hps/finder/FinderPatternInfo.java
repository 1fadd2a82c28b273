/*
 * Groups three finder patterns by corner, taking bottom-left, top-left and top-right from
 * positions 0, 1 and 2 of the array it is built from.
 */
package com.mivaro.hps.finder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 三个定位图案的信息
 */
public final class FinderPatternInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FinderPattern2 bottomLeft;
    private final FinderPattern2 topLeft;
    private final FinderPattern2 topRight;

    /**
     * Entries are assigned by position only, so the array must already be in this order. Fewer
     * than three entries throws ArrayIndexOutOfBoundsException. Extra entries are ignored, and
     * only the element references are kept, not the array.
     */
    public FinderPatternInfo(FinderPattern2[] patternCenters) {
        this.bottomLeft = patternCenters[0];
        this.topLeft = patternCenters[1];
        this.topRight = patternCenters[2];
    }

    public FinderPattern2 getBottomLeft() {
        return bottomLeft;
    }

    public FinderPattern2 getTopLeft() {
        return topLeft;
    }

    public FinderPattern2 getTopRight() {
        return topRight;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1138, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each corner is printed through FinderPattern2.toString, so null corners show as "null".
        return "FinderPatternInfo{" +
                "bottomLeft=" + bottomLeft +
                ", topLeft=" + topLeft +
                ", topRight=" + topRight +
                '}';
    }
}
