/*
 * A GridLayoutManager whose layout and scroll passes catch any exception thrown by the parent
 * implementation and carry on instead of letting it propagate. Vertical scrolling is gated by a
 * flag, and predictive item animations are switched off. Each override except
 * supportsPredictiveItemAnimations first offers the call to a Robust patch through PatchProxy, and
 * returns the patch's result when a patch handles it.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 捕获布局与滚动异常的GridLayoutManager
 */
public class JsbHomeCustomGridLayoutManager extends GridLayoutManager {
    /**
     * Robust hook consulted by each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Starts true and nothing in this class changes it, so vertical scrolling follows the parent's
     * own orientation check.
     */
    private boolean verticalScrollEnabled = true;

    /**
     * Only the attribute-based constructor is declared, so span count and orientation come from
     * the given attributes and style.
     */
    public JsbHomeCustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean canScrollVertically() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17717,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // The flag and the parent must both agree, so a horizontal grid returns false here even
        // while the flag is true.
        return verticalScrollEnabled && super.canScrollVertically();
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 17715, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // An exception from the parent layout pass is caught and dropped, so the pass ends early
        // instead of crashing the RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            String message = "" + e;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx), recycler, state}, this, changeQuickRedirect,
                false, 17716, new Class[]{Integer.TYPE, RecyclerView.Recycler.class,
                        RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            String message = "" + e;
            // Reporting 0 pixels consumed tells RecyclerView that nothing moved, so a dx of 30
            // whose scroll throws is treated as no scroll.
            return 0;
        }
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive animations rely
     * on, so each change is laid out once.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dy), recycler, state}, this, changeQuickRedirect,
                false, 17718, new Class[]{Integer.TYPE, RecyclerView.Recycler.class,
                        RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            String message = "" + e;
            // As with horizontal scrolling, a failed scroll reports 0 pixels consumed.
            return 0;
        }
    }
}
