/*
 * Wraps the support-library linear layout manager so that an IndexOutOfBoundsException thrown
 * during a RecyclerView layout pass is swallowed instead of crashing the app. It also turns off
 * predictive item animations.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 解决索引异常
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returning false stops RecyclerView from running the pre-layout pass that predictive
     * animations need, so adapter changes are laid out in a single pass.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Robust hot-patch hook: when a patch for this method is loaded, the patch handles the
        // call and the default layout below is skipped.
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 6335, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only IndexOutOfBoundsException is caught, and it is dropped, so the list keeps whatever
        // state the interrupted pass reached; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String s = "WrapGridLayoutManager IndexOutOfBoundsException e " + e;
        }
    }
}
