/*
 * Lays its children out in one row: the first child takes the full width and the rest sit past its
 * right edge, so scrolling the view's own content left by up to the menu's width brings them into
 * sight. onInterceptTouchEvent takes the gesture from the content once a horizontal move passes
 * the touch slop, and onTouchEvent then follows the finger with scrollTo. On release a Scroller
 * animates to fully open or fully closed, and computeScroll applies it frame by frame. The only
 * open state is scrollX: 0 means closed, menuWidth() means open.
 */
package com.mivaro.mobile.ebuy.barcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children form a menu to its right,
 * shown by swiping the row to the left (a swipe of more than half the menu opens it).
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Animates scrollX for smoothOpen and smoothClose; computeScroll reads its position on each
     * frame.
     */
    private final Scroller scroller;
    /**
     * The platform's minimum distance in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * downX is where the gesture began and is measured against touchSlop; lastX is the previous
     * event's x, used to scroll step by step.
     */
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * When false, both touch methods fall through, so the row neither intercepts nor scrolls and
     * keeps whatever scroll it already had.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * Closes the menu with an animation.
     */
    public void smoothClose() {
        // Scrolls by -scrollX over 200 ms, ending at 0; invalidate starts the computeScroll loop.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    /**
     * Closes the menu at once.
     */
    public void quickClose() {
        // Stopping the running animation first keeps computeScroll from moving the row again after
        // the jump to 0.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothOpen() {
        // Ends at menuWidth(); for example, scrollX 70 with a 180 px menu animates a further 110
        // px.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0, 200);
        invalidate();
    }

    /**
     * Sums the last measured widths of the visible children after the first, so the result is 0
     * before the first measure pass.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec's size whatever its mode, so the row always spans the width it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content gets exactly the full width, and its measured height becomes the row's
            // height.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive layout width is used exactly. Match or wrap values are not positive and
            // get up to the row's width.
            int childWidth = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            // Menu children are forced to the content's height so they line up with the row.
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // resolveSize lets an exact or smaller height spec override the content's height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l and t arguments are ignored: children are placed end to end from 0, so the menu
        // starts at the content's right edge.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event resets the drag state for each gesture and never intercepts, so
                // taps still reach the content.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the start is checked; vertical movement is never
                // looked at.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent from taking the gesture for its own scrolling once the row
                    // is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true on the move that crosses the slop sends the rest of the gesture to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; returning true keeps the following
                // moves coming here.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x, so lastX - x is positive and the menu scrolls
                // into view; for example, lastX 300, x 280 and scrollX 50 give 70.
                int scroll = getScrollX() + (int) (lastX - ev.getX());
                // Clamped to the range 0 to menuWidth(), so the row cannot scroll past either end.
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Half the menu decides the outcome: with a 180 px menu, scrollX 91 opens it and
                // 90 closes it.
                if (getScrollX() > menuWidth() / 2) {
                    smoothOpen();
                } else {
                    smoothClose();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while an animation runs; each frame applies its position and
        // invalidates to draw the next one.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
