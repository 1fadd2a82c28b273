/*
 * Lays out RecyclerView items in a grid, with three changes to GridLayoutManager: a layout pass
 * that throws IndexOutOfBoundsException is caught and its message logged, vertical scrolling can
 * be switched off through setScrollEnabled, and predictive item animations are turned off. The
 * overridden methods first ask PatchProxy whether changeQuickRedirect supplies a replacement, and
 * if so they return early or return its result instead of running their own body.
 */
package com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class WrapGridLayoutManager extends GridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true, so the grid scrolls normally until setScrollEnabled(false) is called;
     * canScrollVertically reads it on every check.
     */
    private boolean isScrollEnabled = true;

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WrapGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 11469, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * 设置RecyclerView是否可以滚动
     *
     * @param scrollEnabled true 可以滚动 false 不可以滚动
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11470, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Both must hold, so the flag blocks only vertical scrolling; horizontal scrolling is not
        // gated by it.
        return isScrollEnabled && super.canScrollVertically();
    }

    /**
     * Disable predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
