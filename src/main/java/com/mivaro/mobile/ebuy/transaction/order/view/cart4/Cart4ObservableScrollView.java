/*
 * Reports, on each scroll change, how far the content still is from a fixed 100 dp threshold. All
 * three constructors call init, which turns the threshold into pixels before any scroll event
 * arrives. onScrollChanged then passes the remaining distance and the threshold to the one
 * registered OnReboundScrollListener, if there is one.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.cart4;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class Cart4ObservableScrollView extends NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnReboundScrollListener reboundListener;
    /**
     * Threshold in pixels, set to 100 dp by init. It is both the span over which distances are
     * reported and the maxHeight passed to the listener.
     */
    private int threshold;

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13431, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        this.threshold = DimenUtils.dip2px(getContext(), 100.0f);
    }

    public Cart4ObservableScrollView(Context context) {
        super(context);
        init();
    }

    public Cart4ObservableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public Cart4ObservableScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks, because onScrollChanged
     * checks for null.
     */
    public void setmOnReboundScrollListener(OnReboundScrollListener onReboundScrollListener) {
        this.reboundListener = onReboundScrollListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 13432,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.reboundListener != null) {
            // The first argument is threshold minus scrollY while scrollY is below the threshold,
            // and 0 from there on. With a 300 px threshold, scrollY 0 gives 300, scrollY 120 gives
            // 180 and scrollY 400 gives 0.
            this.reboundListener.onReboundScroll(getScrollY() < this.threshold ? this.threshold - getScrollY() : 0, this.threshold);
        }
    }

    @Override
    public void fling(int velocityY) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityY)}, this, changeQuickRedirect, false, 13433, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.fling(velocityY);
    }

    @Override
    public void setFillViewport(boolean fillViewport) {
        if (PatchProxy.proxy(new Object[]{new Byte(fillViewport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 13434, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is not passed on: true is sent whatever the caller asks, so the content is
        // always stretched to at least the viewport height.
        super.setFillViewport(true);
    }

    public interface OnReboundScrollListener {
        void onReboundScroll(int scrollHeight, int maxHeight);
    }
}
