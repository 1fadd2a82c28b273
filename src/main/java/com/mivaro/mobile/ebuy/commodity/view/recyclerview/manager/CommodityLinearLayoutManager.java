/*
 * Wraps the support LinearLayoutManager the same way as the grid manager: index errors during
 * layout are logged rather than thrown, and predictive animations are off. Smooth scrolling is
 * also replaced by a scroller that always lines the target item's start edge up with the list's
 * start edge, whatever snap preference is passed in.
 */
package com.mivaro.mobile.ebuy.commodity.view.recyclerview.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CommodityLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityLinearLayoutManager(Context context) {
        super(context);
    }

    public CommodityLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CommodityLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 6197, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new scroller is built for every call and aimed at the requested adapter position;
        // startSmoothScroll then drives it.
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Always snaps to start, and gives no direction vector while the target view is not yet
     * attached.
     */
    public static class PositionSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // A null vector makes LinearSmoothScroller jump straight to the target position when
            // it is off screen, instead of animating toward it.
            return null;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and aligns the start edges. For example, a view starting at
            // 300 px in a box starting at 0 gives -300, which moves the view up to the top.
            return boxStart - viewStart;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same guard as in the grid manager: the base layout's IndexOutOfBoundsException is logged
        // and the layout pass is abandoned.
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 6198, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            SuningLog.e(this, e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // No pre-layout pass for predictive animations.
        return false;
    }
}
