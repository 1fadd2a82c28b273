/*
 * Event holding a loading flag and a visible flag. Both start false and change only through their
 * setters, since no constructor takes them.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class StateEvent extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean loading;
    private boolean visible;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
