/*
 * Event object that carries up to three anchor views and a target index through plain getters and
 * setters, with no logic of its own.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * 锚点事件，用于头部滚动控制
 */

public class HeadAnchorEvent extends BaseEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    private View anchorView;
    private View scrollAnchorView;
    private View tabAnchorView;

    /**
     * Defaults to -1, which getTargetIndex returns as long as no other value is assigned.
     */
    private int targetIndex = -1;

    public View getAnchorView() {
        return anchorView;
    }

    public View getScrollAnchorView() {
        return scrollAnchorView;
    }

    public void setScrollAnchorView(View scrollAnchorView) {
        this.scrollAnchorView = scrollAnchorView;
    }

    public View getTabAnchorView() {
        return tabAnchorView;
    }

    /**
     * Stores the argument only in tabAnchorView; the anchorView field is left unchanged.
     */
    public void setTabAnchorView(View anchorView) {
        this.tabAnchorView = anchorView;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

}
