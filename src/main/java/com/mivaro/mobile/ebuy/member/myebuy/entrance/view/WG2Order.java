/*
 * Shows order logistics as a vertical banner list that advances one item every four seconds on its
 * own. bindLogistics sets the view's height and shows or hides it; updateItems then loads the
 * adapter, cancels pending steps and restarts from the top. Auto scrolling is a self-reposting
 * autoScrollTask that calls scrollToNext. refreshAutoScroll starts it only while the view is
 * attached, its window is visible and no settle is running, and not when the adapter holds two
 * items or fewer. Once started, it keeps reposting until stopAutoScroll removes it. Touch handling
 * is overridden so the user cannot drag the list, and SlowScrollLayoutManager slows each
 * programmatic step.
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
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.adapter.OrderBannerAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.OrderLogisticsModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class WG2Order extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True while the list settles from a smooth scroll. It blocks touch dispatch and, through
     * canAutoScroll, new scheduling; stopAutoScroll also clears it.
     */
    private boolean dragging;
    private boolean attached;

    /**
     * The next adapter position that scrollToNext targets. It starts at 2 and only increases until
     * setup or resetToStart sets it back to 2.
     */
    private volatile int currentPosition;
    private Runnable autoScrollTask;

    /**
     * Tracks whether the window is VISIBLE, as last reported to onWindowVisibilityChanged; it
     * stays false until the first report.
     */
    private boolean windowVisible;

    public WG2Order(Context context) {
        super(context);
        setup();
    }

    public WG2Order(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public WG2Order(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches are left to child views instead of being taken by the list.
        return false;
    }

    private void resetToStart() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentPosition = 2; // 初始状态直接指向第三个；
        // The list jumps to the top without animation, while the next automatic step still targets
        // position 2.
        getLayoutManager().scrollToPosition(0);
    }

    private void setup() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9094, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        currentPosition = 2; // 初始状态直接指向第三个；

        // Runs scrollToNext on the main thread via postDelayed. scrollToNext posts this task
        // again, so a single run keeps the cycle going until removeCallbacks stops it.
        autoScrollTask = new Runnable() {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9109, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                scrollToNext();
            }
        };

        // set up LayoutManager;
        SlowScrollLayoutManager layoutManager = new SlowScrollLayoutManager(getContext());
        // The custom manager keeps the default vertical LinearLayoutManager layout and only slows
        // smooth scrolls.
        setLayoutManager(layoutManager);

    }

    private void stopAutoScroll() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes any pending runs of autoScrollTask.
        removeCallbacks(autoScrollTask);
        dragging = false;
    }

    private synchronized void scrollToNext() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**
         * 动画时间固定。
         *
         */
        smoothScrollToPosition(currentPosition++);
        // Trace: the first call scrolls to position 2 and sets the field to 3, the next call 4000
        // ms later scrolls to 3, and so on. The target is not wrapped here, so its range is left
        // to smoothScrollToPosition and the adapter.
        postDelayed(autoScrollTask, 4000);
    }

    private void scheduleAutoScroll() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (canAutoScroll()) {
            // Waits 4000 ms before the first step, the same interval scrollToNext uses between
            // steps.
            postDelayed(autoScrollTask, 4000);
        } else {
            stopAutoScroll();
        }
    }

    public void updateItems(List<OrderLogisticsModel> List) {

        if (PatchProxy.proxy(new Object[]{List}, this, changeQuickRedirect, false, 9105, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        ((OrderBannerAdapter) getAdapter()).updateOrders(List);
        int itemCount = getAdapter().getItemCount();

        // Stops before resetting so that a pending step cannot fire with the old target;
        // refreshAutoScroll then schedules a new cycle if the conditions allow.
        stopAutoScroll();
        resetToStart();
        refreshAutoScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9107, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // While a smooth scroll settles, every touch event is reported as consumed and is not
        // passed on.
        if (dragging) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        attached = false;
        // Detaching cancels pending steps. Reattaching alone does not restart them; that needs
        // refreshAutoScroll, for example from a window visibility change.
        stopAutoScroll();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 9102, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrollStateChanged(int state) {

        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 9103, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(state);
        // Only SCROLL_STATE_SETTLING counts as dragging here; the idle and user-dragging states
        // clear the flag.
        if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            dragging = true;
        } else {
            dragging = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 9108, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Reports only ACTION_MOVE as handled and skips the RecyclerView handler, so the user
        // cannot scroll the list by finger.
        return e.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {

        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 9104, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == View.VISIBLE;
        // With more than two items, hiding the window reaches stopAutoScroll through
        // canAutoScroll, and showing it again schedules a step.
        refreshAutoScroll();
    }

    public boolean bindLogistics(List<OrderLogisticsModel> list) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9099, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null or empty list hides the banner and returns false, so the caller skips its
        // exposure report and listener.
        if (list == null || list.isEmpty()) {
            setVisibility(View.GONE);
            return false;
        } else {

            if (list.size() == 1) {
                // A single item gets a 100 dp height. This branch requires the layout params to be
                // MarginLayoutParams.
                MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
                lp.height = DimenUtils.dip2px(getContext(), 100);

                setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Two or more items get a 200 dp height.
                lp.height = DimenUtils.dip2px(getContext(), 200);
                setLayoutParams(lp);
            }

            // Items are loaded before the view is made visible.
            updateItems(list);
            setVisibility(View.VISIBLE);
            return true;
        }
    }

    public class SlowScrollLayoutManager extends LinearLayoutManager {

        public SlowScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {

            if (PatchProxy.proxy(new Object[]{recyclerView, state, position}, this, changeQuickRedirect, false, 9110, new Class[]{RecyclerView.class, State.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel. At 480 dpi this is about 0.73, so a 600 px
                    // step takes about 437 ms, fourteen times slower than the LinearSmoothScroller
                    // default of 25f per densityDpi.
                    return 350f / displayMetrics.densityDpi;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {

                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetPosition}, this, changeQuickRedirect, false, 9111, new Class[]{int.class}, PointF.class);
                    if (proxyResult.isSupported) {
                        return (PointF) proxyResult.result;
                    }
                    // The direction comes from the enclosing LinearLayoutManager, so the scroller
                    // moves toward the target whether it lies above or below.
                    return SlowScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    private boolean canAutoScroll() {
        // All three conditions must hold; the adapter size check is done separately in
        // refreshAutoScroll.
        return attached && !dragging && windowVisible;
    }

    public void refreshAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two items or fewer never start the cycle. With no adapter the check is skipped and
        // scheduling goes ahead.
        if (getAdapter() != null && getAdapter().getItemCount() <= 2) {
            return;
        }
        scheduleAutoScroll();
    }
}
