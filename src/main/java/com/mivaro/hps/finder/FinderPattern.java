/*
 * Stores one candidate centre together with the module size measured there. aboutEquals tests
 * whether a new measurement falls on this candidate, and combineEstimate averages the two into a
 * new candidate. Both methods first defer to PatchProxy and return its result when it reports the
 * call as supported.
 */
package com.mivaro.hps.finder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.ResultPoint;

public final class FinderPattern extends ResultPoint {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final float moduleSize;

    FinderPattern(float x, float y, float moduleSize) {
        super(x, y);
        this.moduleSize = moduleSize;
    }

    /**
     * True when y and x are each within size of this point and size differs from moduleSize by at
     * most 1 or by at most moduleSize; e.g. a candidate at (10,10) with module size 4 matches (3,
     * 12, 11).
     */
    boolean aboutEquals(float size, float y, float x) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(size), new Float(y), new Float(x)}, this, changeQuickRedirect, false, 1077, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (Math.abs(y - getY()) <= size && Math.abs(x - getX()) <= size) {
            float abs = Math.abs(size - this.moduleSize);
            if (abs <= 1.0f || abs <= this.moduleSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new candidate and leaves this one as it was; (10,10,4) combined with y 12, x 11 and
     * size 3 gives (10.5, 11, 3.5).
     */
    FinderPattern combineEstimate(float y, float x, float newModuleSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(y), new Float(x), new Float(newModuleSize)}, this, changeQuickRedirect, false, 1078, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, FinderPattern.class);
        if (proxy.isSupported) {
            return (FinderPattern) proxy.result;
        }
        return new FinderPattern((getX() + x) / 2.0f, (getY() + y) / 2.0f, (this.moduleSize + newModuleSize) / 2.0f);
    }
}
