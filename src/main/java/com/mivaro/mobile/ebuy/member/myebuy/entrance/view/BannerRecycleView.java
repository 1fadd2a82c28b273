/*
 * A RecyclerView that moves itself forward one position every 4000 ms with a slowed smooth scroll,
 * and does not let a finger scroll it. The posted autoScrollTask calls scrollToNext, which scrolls
 * to currentPosition, increments it and reposts the same task, so the loop runs until
 * stopAutoScroll removes the pending task. Starting is gated by three flags: attached (window
 * attach and detach), windowVisible (window visibility) and dragging (scroll state 2).
 * onWindowVisibilityChanged and the public refreshAutoScroll are the entry points that can start
 * it. Each method first asks PatchProxy whether a patch replaces it, and returns early if so.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * Description: 自定义滚动PagerView，每隔4秒轮询一次
 */
public class BannerRecycleView extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean attached;
    /**
     * Next adapter position for auto-scroll. It starts at 2 in init, is post-incremented on each
     * tick, and nothing in this class resets, wraps or bounds it.
     */
    private volatile int currentPosition;
    /**
     * Set true only while the scroll state is 2 (settling, which includes the auto smooth scroll)
     * and false in every other state. While true, touches are swallowed and a start is refused.
     */
    private boolean dragging;

    private Runnable autoScrollTask;
    private boolean windowVisible;

    public BannerRecycleView(Context context) {
        super(context);
        init();
    }

    public BannerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentPosition = 2;
        // Runs each tick on the view's handler. scrollToNext reposts this same instance, so
        // removeCallbacks(autoScrollTask) cancels the whole loop.
        autoScrollTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9043, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BannerRecycleView.this.scrollToNext();
            }
        };
        setLayoutManager(new SmoothLayoutManager(getContext()));
    }

    private boolean isAutoScrollAllowed() {
        return this.attached && !this.dragging && this.windowVisible;
    }

    private void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(this.autoScrollTask);
        // Also clears dragging, so a stale settling flag cannot block a later start.
        this.dragging = false;
    }

    /**
     * Scrolls to the current target, then advances it. With currentPosition 5, it scrolls to 5,
     * leaves 6 for the next tick and schedules that tick 4000 ms later. It does not recheck
     * isAutoScrollAllowed, so once started the loop continues until stopAutoScroll cancels it.
     */
    private synchronized void scrollToNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        smoothScrollToPosition(currentPosition++);
        postDelayed(this.autoScrollTask, 4000);
    }

    private void startAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When allowed, only the first tick is posted here; later ticks come from scrollToNext.
        // Otherwise any pending tick is cancelled.
        if (isAutoScrollAllowed()) {
            postDelayed(this.autoScrollTask, 4000);
        } else {
            stopAutoScroll();
        }
    }

    @Override // android.support.v7.widget.RecyclerView, android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9041, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // While settling, every touch is reported as consumed and reaches neither the children nor
        // the list.
        if (this.dragging) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // android.support.v7.widget.RecyclerView
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Only records attachment. Scrolling waits for a later onWindowVisibilityChanged or
        // refreshAutoScroll call that finds all three flags set.
        this.attached = true;
    }

    @Override // android.support.v7.widget.RecyclerView
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        this.attached = false;
        // Cancels the pending tick so the loop stops posting once the view leaves the window.
        stopAutoScroll();
    }

    @Override // android.view.View
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 9037, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override // android.support.v7.widget.RecyclerView
    public void onScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 9038, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(state);
        // State 2 is RecyclerView's settling state; states 0 and 1 (idle and finger drag) clear
        // the flag.
        if (state == 2) {
            this.dragging = true;
        } else {
            this.dragging = false;
        }
    }

    @Override // android.support.v7.widget.RecyclerView, android.view.View
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 9042, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // RecyclerView's own touch handling is skipped, so a finger cannot scroll the list. The
        // event is reported handled only for action 2 (ACTION_MOVE).
        return e.getAction() == 2;
    }

    @Override // android.view.View
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 9039, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // Visibility 0 is View.VISIBLE; every change re-evaluates whether to start.
        this.windowVisible = visibility == 0;
        refreshAutoScroll();
    }

    public void refreshAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts when there is no adapter or it has more than 2 items. With 0 to 2 items it does
        // nothing, neither starting nor stopping the loop.
        if (getAdapter() == null || getAdapter().getItemCount() > 2) {
            startAutoScroll();
        }
    }

    @Override // android.support.v7.widget.RecyclerView, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches reach the item views directly.
        return false;
    }

    public class SmoothLayoutManager extends LinearLayoutManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmoothLayoutManager(Context context) {
            super(context);
        }

        @Override // android.support.v7.widget.LinearLayoutManager, android.support.v7.widget.RecyclerView.LayoutManager
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 9044, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            LinearSmoothScroller skippingSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.support.v7.widget.LinearSmoothScroller
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. At densityDpi 480 this is 350/480 ≈ 0.73 ms, so a
                    // 1080 px move takes about 790 ms, well inside the 4000 ms tick.
                    return 350.0f / displayMetrics.densityDpi;
                }

                @Override // android.support.v7.widget.LinearSmoothScroller, android.support.v7.widget.RecyclerView.SmoothScroller
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, 9045, new Class[]{Integer.TYPE}, PointF.class);
                    return proxy.isSupported ? (PointF) proxy.result : SmoothLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
            skippingSmoothScroller.setTargetPosition(position);
            startSmoothScroll(skippingSmoothScroller);
        }
    }
}
