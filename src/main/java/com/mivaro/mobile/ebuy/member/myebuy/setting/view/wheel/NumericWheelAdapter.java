/*
 * Presents the consecutive integers from minValue to maxValue as wheel items, with index 0 being
 * minValue and each value optionally passed through a String.format pattern. Each patched method
 * first asks the patch proxy and returns the proxy's result when it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NumericWheelAdapter implements WheelAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    
    private int minValue;
    
    
    private int maxValue;
    
    
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        PatchProxyResult stringPatch = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9286, new Class[]{Integer.TYPE}, String.class);
        if (stringPatch.isSupported) {
            return (String) stringPatch.result;
        }
        // Indexes outside 0..count-1 yield null. For example, with min 1, max 12 and format
        // "%02d", index 0 gives "01" and index 12 gives null.
        if (index >= 0 && index < getItemCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Both ends are counted, so 1..12 gives 12, and a min above max gives zero or less.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaxTextLength() {
        PatchProxyResult intPatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9287, new Class[0], Integer.TYPE);
        if (intPatch.isSupported) {
            return (int) intPatch.result;
        }
        // Uses the width of the larger magnitude, plus one for a minus sign when min is negative:
        // -5..10 gives 2 + 1 = 3.
        int maxLen = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
