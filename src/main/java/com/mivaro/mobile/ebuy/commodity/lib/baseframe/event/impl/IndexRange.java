/*
 * Event carrying a start and an end index that are fixed at construction, plus a count.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class IndexRange extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int count = 0;
    private final int end;
    private final int start;

    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * The count is stored only through this constructor; the two-argument form leaves it at 0.
     */
    public IndexRange(int start, int end, int count) {
        this.start = start;
        this.end = end;
        this.count = count;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
