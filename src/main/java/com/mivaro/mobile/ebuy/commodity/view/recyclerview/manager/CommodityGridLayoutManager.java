/*
 * Wraps the support GridLayoutManager so that an IndexOutOfBoundsException thrown during layout is
 * logged instead of propagating, predictive item animations are turned off, and vertical scrolling
 * also depends on a local flag.
 */
package com.mivaro.mobile.ebuy.commodity.view.recyclerview.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CommodityGridLayoutManager extends GridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Combined with the base class's check in canScrollVertically, so clearing it blocks vertical
     * scrolling even when the grid is vertical.
     */
    private boolean verticalScrollEnabled = true;

    public CommodityGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CommodityGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CommodityGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When a registered Robust patch handles this call (isSupported), the patch runs in place
        // of the body below; the same guard heads each method in these files.
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 6195, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // An index error in the base layout pass is caught and logged, so that pass ends early
        // instead of crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            SuningLog.e(this, e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false means the base manager never runs the extra pre-layout pass used for
        // predictive add, remove and move animations.
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6196, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Scrolls vertically only when the flag is set and the base class allows it; the base
        // class allows it only for a vertical orientation.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
