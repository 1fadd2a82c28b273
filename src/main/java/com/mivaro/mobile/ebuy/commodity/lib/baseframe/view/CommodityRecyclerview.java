/*
 * Extends the pull-to-refresh scroll view so it can share gestures with an inner WebView or
 * RecyclerView. onInterceptTouchEvent records the down point, tells a SlideListener about any
 * movement, and declines to intercept horizontal swipes; when a flag view is set, it also declines
 * while canPullDown is false and on upward drags that would take the flag view above the pull
 * limit, leaving those gestures to the inner view. The inner views' touch listeners keep
 * canPullDown current from their own scroll offsets, and callers can also set it. onScrollChanged
 * passes each scroll change to two listener lists, the main list first.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CommodityRecyclerview extends CommodityPullNestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reference view whose on-screen top is checked on each move; with no flag view the pull-limit
     * check is skipped.
     */
    View flagView;
    private final PointF downPoint = new PointF();
    private final PointF startPoint = new PointF();
    /**
     * Only its y value is read, as a screen coordinate compared with the flag view's projected
     * top.
     */
    private final PointF pullLimitPoint = new PointF();
    private RecyclerView recyclerView;
    private WebView dispatchWebView;
    /**
     * Starts true, so pulls are allowed until an inner view reports that it is scrolled.
     */
    private boolean canPullDown = true;
    private final OnTouchListener recyclerTouchListener = new OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5279, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Down, move and up fall through to the canPullDown update; any other action returns
            // without touching it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
                default:
                    return false;
            }
            // A scroll offset of 2 px or less counts as being at the top; returning false lets the
            // list handle the event itself.
            canPullDown = !(getRecyclerScrollOffset((RecyclerView) v) > 2);
            return false;

        }
    };
    private final OnTouchListener webTouchListener = new OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5280, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Same rule as for the list, using the page's scrollY; a page scrolled by 3 px or more
            // blocks pulls.
            canPullDown = !(((WebView) v).getScrollY() > 2);
            v.performClick();
            return false;

        }
    };
    private final List<ScrollListener> scrollListeners = new ArrayList<ScrollListener>();
    private final List<ScrollListener> extraScrollListeners = new ArrayList<ScrollListener>();
    private SlideListener slideListener;

    public CommodityRecyclerview(Context context) {
        super(context);
    }

    public CommodityRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 5269, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each touch on the page then updates canPullDown; a null WebView is stored but gets no
        // listener.
        dispatchWebView = webView;
        if (dispatchWebView != null) {
            dispatchWebView.setOnTouchListener(webTouchListener);
        }
        recyclerView = null;

    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public WebView getDispatchWebView() {
        return dispatchWebView;
    }

    public void setFlagCnt(View flagView) {
        this.flagView = flagView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5270, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // All three reference points start at this touch, so later move checks measure
                // from the gesture's first point.
                startY = event.getY();
                downPoint.y = event.getY();
                downPoint.x = event.getX();
                startPoint.y = event.getY();
                startPoint.x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Any nonzero travel from the down point calls onSlide, and it does so on every
                // move event.
                if (Math.abs(event.getX() - downPoint.x) > 0 || Math.abs(event.getY() - downPoint.y) > 0) {
                    if (slideListener != null) {
                        slideListener.onSlide();
                    }
                }
                // Horizontal swipes go to the child, for example a pager, instead of scrolling
                // this view.
                if (isHorizontalSwipe(event)) {
                    return false;
                }

                if (flagView != null) {
                    int[] flageLocation = new int[2];
                    flagView.getLocationOnScreen(flageLocation);
                    float moveY = event.getY();
                    // The && binds first: interception stops when pulls are blocked, or when the
                    // flag's projected top drops below the limit while moving up; flag top 500,
                    // startY 800 and move y 600 give 300, under a 350 limit.
                    if (!canPullDown || flageLocation[1] - (startY - moveY) < pullLimitPoint.y && isScrollingUp(event)) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * A move counts as horizontal when x travel is more than 1.5 times y travel; dx=60 and dy=30
     * gives 60 > 45, so it is horizontal.
     */
    private boolean isHorizontalSwipe(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5271, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.y = event.getY();
                downPoint.x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                ret = Math.abs(event.getX() - downPoint.x) > Math.abs(event.getY() - downPoint.y) * 1.5;
                break;
        }
        return ret;
    }

    /**
     * On a move, true when the finger is above where the gesture started, meaning content is being
     * pushed up.
     */
    private boolean isScrollingUp(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5272, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPoint.y = event.getY();
                startPoint.x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                ret = (event.getY() < startPoint.y);
                break;
        }
        return ret;
    }

    /**
     * Only y is used later; both values are screen pixels.
     */
    public void setPullLimit(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 5273, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pullLimitPoint.set(x, y);
    }

    /**
     * Estimates the scroll offset by assuming every item is as tall as the first visible one;
     * position 3 with height 200 and top -50 gives 650. It returns 0 for other layout managers or
     * when the first visible view is missing.
     */
    public int getRecyclerScrollOffset(RecyclerView recyclerView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 5274, new Class[]{RecyclerView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = linearLayoutManager.findViewByPosition(pos);
            if (firstVisiableChildView == null) {
                return 0;
            }
            int itemHeight = firstVisiableChildView.getHeight();
            return (pos) * itemHeight - firstVisiableChildView.getTop();
        }
        return 0;
    }

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is called twice per
     * scroll.
     */
    public void addScrollListener(ScrollListener scrollListener) {
        if (PatchProxy.proxy(new Object[]{scrollListener}, this, changeQuickRedirect, false, 5275, new Class[]{ScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollListener != null) {
            scrollListeners.add(scrollListener);
        }
    }

    public void addExtraScrollListener(ScrollListener scrollListener) {
        if (PatchProxy.proxy(new Object[]{scrollListener}, this, changeQuickRedirect, false, 5276, new Class[]{ScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollListener != null) {
            extraScrollListeners.add(scrollListener);
        }
    }

    /**
     * Only the main list is cleared; listeners added through addExtraScrollListener stay
     * registered.
     */
    public void clearScrollListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollListeners.clear();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 5278, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class is updated first, then main listeners and then extra listeners are called
        // in the order they were added.
        super.onScrollChanged(l, t, oldl, oldt);
        int size = scrollListeners.size();
        int i = 0;
        for (; i < size; ++i) {
            scrollListeners.get(i).onScrolled(CommodityRecyclerview.this);
        }
        size = extraScrollListeners.size();
        for (i = 0; i < size; ++i) {
            extraScrollListeners.get(i).onScrolled(CommodityRecyclerview.this);
        }
    }

    public void setOnSlideListener(SlideListener l) {
        slideListener = l;
    }

    public interface ScrollListener {
        void onScrolled(CommodityRecyclerview recyclerView);
    }


    public interface SlideListener {
        void onSlide();
    }
}
