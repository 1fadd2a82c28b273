/*
 * Horizontal scroll view that reports scroll state changes to a ScrollStateListener. Dragging sets
 * state 1; after the finger lifts, flingRunnable polls getScrollX every flingInterval
 * milliseconds, reporting state 2 while the position still changes and state 0 once two polls
 * agree. onTouchEvent and the runnable share scrollState and lastScrollX and schedule through
 * handler; with no handler set, no tracking happens. With touchEnabled false every touch is
 * swallowed.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Posts and cancels flingRunnable; while it is null, onTouchEvent skips all state tracking and
     * only scrolls.
     */
    private Handler handler;
    /**
     * When false, onTouchEvent consumes every event without scrolling.
     */
    private boolean touchEnabled = true;
    //滚动事件回调
    private ScrollStateListener scrollListener;
    //每次检测fling状态的间隔时间
    private int flingInterval = 50;
    //上次滚动的位置
    private int lastScrollX = -9999999;
    //0: 滚动停止，1：手动拖动;2：fling
    private int scrollState = 0;
    //log标签
    private String logTag = "MyHorizontalScrollView";

    public MyHorizontalScrollView(Context context) {
        super(context);
        // Each constructor ends with initScroller, so every inflation path gets the same setup.
        initScroller();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void setHandler(Handler h) {
        this.handler = h;
    }

    /**
     * Release-time poll: each run compares the current scroll position with the one saved on the
     * previous run.
     */
    private Runnable flingRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17530, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Example: release at x = 300; the first run sees the -9999999 start value, reports 2
            // and saves 300; 50 ms later x = 420 reports 2 and saves 420; the next run also sees
            // 420, reports 0 and stops.
            if (getScrollX() == lastScrollX) {
                Log.d(logTag, "停止滚动   " + lastScrollX);
                scrollState = 0;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollState, lastScrollX);
                }
                // Also clears any other pending run of this runnable, such as one posted by a
                // later ACTION_UP, so polling fully stops.
                handler.removeCallbacks(this);
                return;
            } else {
                Log.d(logTag, "Fling...   " + lastScrollX);
                scrollState = 2;
                if (scrollListener != null) {
                    // Reported before lastScrollX is updated, so the listener gets the previous
                    // poll's position, not the current one.
                    scrollListener.onScrollStateChanged(scrollState, lastScrollX);
                }
                lastScrollX = getScrollX();
                Log.d(logTag, "101  Fling...   " + lastScrollX);
                //延时flingInterval间隔再次检测
                handler.postDelayed(this, flingInterval);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 17529, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!touchEnabled) {
            return true;
        }
        if (handler != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move event reports state 1 and cancels any pending poll, so fling
                    // detection only runs after release.
                    scrollState = 1;
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(scrollState, lastScrollX);
                    }
                    handler.removeCallbacks(flingRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                    // Starts the polling chain at once; it continues through postDelayed until the
                    // position settles.
                    handler.post(flingRunnable);
                    break;
            }
        }
        // Events still reach HorizontalScrollView, which performs the actual scrolling and
        // flinging.
        return super.onTouchEvent(ev);
    }

    private void initScroller() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Reads HorizontalScrollView's private mScroller through reflection; any failure, such
            // as the field being absent, is caught and ignored so construction still succeeds.
            Field declaredField = HorizontalScrollView.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            OverScroller mscroller = (OverScroller) declaredField.get(this);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called from onTouchEvent and from flingRunnable; scrollX is lastScrollX at that moment,
     * which can lag the live position by one poll.
     */
    @FunctionalInterface
    public interface ScrollStateListener {
        void onScrollStateChanged(int scrollState, int scrollX);
    }
}
