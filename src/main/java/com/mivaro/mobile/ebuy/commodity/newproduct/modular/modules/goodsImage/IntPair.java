/*
 * Event carrying two ints that are set at construction and only read afterwards, through getFirst
 * and getSecond.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class IntPair extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
