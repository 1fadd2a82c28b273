/*
 * ScrollView that tracks whether it rests at its top or bottom edge and reports changes to a
 * single ScrollListener. Edge state comes from onOverScrolled, or from onScrollChanged below API
 * level 9. Both paths end in dispatchScrollState, which turns the atTop, atBottom and wasAtTop
 * flags into callbacks.
 */
package com.mivaro.mobile.yizhimai.signin.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmartScrollView extends ScrollView {


    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollListener scrollListener;
    public boolean atTop = true;
    public boolean atBottom = false;
    /**
     * Latch that lets onLeaveTop fire once per departure from the top; because it starts true, the
     * first scroll away is reported.
     */
    public boolean wasAtTop = true;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21346, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At offset 0 a clamped vertical scroll means the top edge; at any other offset a clamp
        // means the bottom edge.
        if (scrollY == 0) {
            atTop = clampedY;
            atBottom = false;
        } else {
            atTop = false;
            atBottom = clampedY;
        }
        dispatchScrollState();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 21347, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // onOverScrolled exists only from API level 9, so older versions work out the edges here
        // from the offset instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            if (getScrollY() == 0) {
                atTop = true;
                atBottom = false;
            } else if ((getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom()) == getChildAt(0)
                    .getHeight()) {
                atBottom = true;
                atTop = false;
            } else {
                atTop = false;
                atBottom = false;
            }
            dispatchScrollState();
        }
    }

    public final void dispatchScrollState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onTopReached fires on every dispatch while the view is at the top, not only on arrival.
        if (atTop) {
            wasAtTop = true;
            if (scrollListener != null) scrollListener.onTopReached();
        } else {
            if (atBottom) {
                if (scrollListener != null) scrollListener.onBottomReached();
            }
            // onBottomReached and onLeaveTop can both fire in one dispatch, with bottom first.
            if (wasAtTop) {
                wasAtTop = false;
                if (scrollListener != null) scrollListener.onLeaveTop();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks, since each call checks for
     * null.
     */
    public void setScanScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollListener {
        void onBottomReached();

        void onTopReached();

        void onLeaveTop();
    }

}
