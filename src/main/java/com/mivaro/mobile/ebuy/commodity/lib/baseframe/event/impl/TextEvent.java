/*
 * Event exposing one private text value through getText; the value is null while it is unset.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class TextEvent extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    public String getText() {
        return this.text;
    }
}
