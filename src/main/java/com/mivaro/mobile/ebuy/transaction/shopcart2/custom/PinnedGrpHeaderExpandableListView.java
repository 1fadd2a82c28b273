/*
 * Expandable list that draws a pinned copy of the current group's header over its top edge. The
 * view registers itself as its own scroll listener. On each scroll with items, it asks the
 * HeaderListener to fill the header for the group of the first visible row, re-measures the header
 * and pushes it up as the next group's row reaches it. onMeasure saves the measure specs that
 * measureHeader reuses. onLayout and dispatchDraw place the header and draw it after the list's
 * children. onTouchEvent routes taps inside the header to its clickable children or to
 * onHeaderClick, and the caller's own scroll listener is kept and forwarded to.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Desc: 分组标题悬停效果的ExpandableListView
 */

public class PinnedGrpHeaderExpandableListView extends ExpandableListView implements
        android.widget.AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not a child of the list; it is measured, laid out and drawn by hand, and stays null until a
     * non-null HeaderListener is set.
     */
    private View headerView;
    /**
     * Lets setOnHeaderUpdateListener take effect once; even a first call with null blocks later
     * ones.
     */
    private boolean listenerSet;
    private int headerWidth;
    private int headerHeight;
    private android.widget.AbsListView.OnScrollListener scrollListener;
    private HeaderListener headerListener;
    /**
     * Saved from the last onMeasure so refreshHeader can re-measure the header while scrolling;
     * both are 0 before the first measure pass.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    /**
     * Child of the header hit on ACTION_DOWN, compared with the hit on ACTION_UP to decide whether
     * a click happened.
     */
    private View pressedView;
    /**
     * When true, a header tap that is not a click on the pressed child goes to
     * HeaderListener.onHeaderClick.
     */
    private boolean groupClickEnabled = true;


    public PinnedGrpHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PinnedGrpHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedGrpHeaderExpandableListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFadingEdgeLength(0);
        // Going through the overridden setOnScrollListener with this leaves scrollListener null
        // and registers the view with the list.
        setOnScrollListener(this);
    }

    public void setGroupClickListener(OnGroupClickListener groupClickListener,
                                      boolean groupClickEnabled) {
        if (PatchProxy.proxy(new Object[]{groupClickListener, new Byte(groupClickEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14542, new Class[]{OnGroupClickListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.groupClickEnabled = groupClickEnabled;
        super.setOnGroupClickListener(groupClickListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 14543, new Class[]{OnScrollListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the caller's listener for forwarding but always registers this view with the list,
        // so pinned-header updates keep running whatever listener is set.
        if (l != this) {
            scrollListener = l;
        } else {
            scrollListener = null;
        }
        super.setOnScrollListener(this);
    }

    /**
     * 设置标题栏视图更新监听器
     */
    public void setOnHeaderUpdateListener(HeaderListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14544, new Class[]{HeaderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listenerSet) {
            return;
        }
        listenerSet = true;
        headerListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = 0;
            headerHeight = 0;
        } else {
            // The header is created and filled for the group of the first visible row at once,
            // before any scroll happens.
            headerView = listener.createHeader();
            int position = getFirstVisiblePosition();
            long packedPosition = getExpandableListPosition(position);
            int groupPosition = getPackedPositionGroup(packedPosition);
            listener.updateHeader(headerView, groupPosition);
            // requestLayout leads to onMeasure, which sizes the header through measureHeader;
            // postInvalidate then has it drawn.
            requestLayout();
            postInvalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14545, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved after super so that both measureHeader below and later calls from refreshHeader
        // measure the header against the same constraints.
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        measureHeader();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 14546, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        // Keeps the top set by refreshHeader, which is negative while the header is being pushed
        // up, so a layout pass does not snap it back to 0.
        int top = headerView.getTop();
        headerView.layout(0, top, headerWidth, top + headerHeight);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14547, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        if (headerView != null) {
            // Drawn after super.dispatchDraw so the header covers the rows beneath it.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 14548, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        // Only touches whose y lies within the header's current top and bottom are examined;
        // others go straight to the list.
        if (headerView != null && y >= headerView.getTop() && y <= headerView.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                pressedView = findTargetView(headerView, x, y);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {

                // findTargetView never returns null, so when no ACTION_DOWN hit was recorded the
                // comparison fails before pressedView is dereferenced.
                final View targetView = findTargetView(headerView, x, y);
                if (targetView == pressedView && pressedView.isClickable()) {
                    pressedView.performClick();
                    // Redraws the header's area so any state change caused by the click shows.
                    invalidate(new Rect(0, 0, headerWidth, headerHeight));
                } else if (groupClickEnabled) {
                    // Maps the touch point to the list row under the header, then to its group
                    // index for onHeaderClick; returning true consumes the event so that row does
                    // not also react.
                    final int position = pointToPosition(x, y);

                    final long packedPosition = getExpandableListPosition(position);
                    final int groupPosition = getPackedPositionGroup(packedPosition);
                    if (headerView != null && headerListener != null) {

                        headerListener.onHeaderClick(groupPosition);
                        return true;
                    }

                }
            }
        }
        // Events not consumed above, including ACTION_DOWN on the header and a completed child
        // click, also reach the list's normal handling.
        return super.onTouchEvent(ev);
    }

    /**
     * Searches only the direct children of parent, from the last index down, and returns the first
     * one isPointInView accepts; with no match, or when parent is not a ViewGroup, parent itself
     * is returned.
     */
    private View findTargetView(View parent, int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 14549, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (!(parent instanceof ViewGroup)) {
            return parent;
        }

        ViewGroup grpView = (ViewGroup) parent;
        View targetView = grpView;
        int childCount = grpView.getChildCount();
        boolean customOder = isChildrenDrawingOrderEnabled();
        View tmpView = null;
        for (int i = childCount - 1; i >= 0; i--) {
            int childIndex = customOder ? getChildDrawingOrder(childCount, i) : i;
            View child = grpView.getChildAt(childIndex);
            if (isPointInView(child, x, y)) {
                tmpView = child;
                break;
            }
        }
        if (tmpView != null) {
            targetView = tmpView;
        }
        return targetView;
    }

    private boolean isPointInView(View target, int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 14550, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Bounds are inclusive on all four sides, and a non-clickable child never matches, so taps
        // on plain labels fall back to the header as a whole.
        return target.isClickable() && (y >= target.getTop())
                && (y <= target.getBottom()) && (x >= target.getLeft())
                && (x <= target.getRight());
    }

    private void refreshHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (headerView == null) {
            return;
        }
        // Both pos and pos + 1 are flat list positions; each is turned into a group index below.
        int pos = getFirstVisiblePosition();
        int group = pos + 1;

        long packedPosition = getExpandableListPosition(pos);
        int groupPosition = getPackedPositionGroup(packedPosition);


        // Header content is refreshed on every scroll callback, then re-measured because the new
        // content can change its size.
        if (headerListener != null) {
            headerListener.updateHeader(headerView, groupPosition);
        }
        measureHeader();

        //The mHeaderView top bring downside 1st group's view, when the second group's view top reach the top.
        packedPosition = getExpandableListPosition(group);
        int nextPos = getPackedPositionGroup(packedPosition);
        // When the row after the first visible one belongs to the next group, the next group's row
        // is moving up. Example: headerHeight 100 and a second child top of 40 give delta 60, so
        // the header is laid out from -60 to 40 and its bottom meets the incoming row.
        if (nextPos == groupPosition + 1) {
            View view = getChildAt(1);
            if (view == null) {
                // Logs and returns, leaving the header where the previous layout put it.
                SuningLog.d("PinnedGrpHeaderExpandableListView", "Warning : refreshHeader getChildAt(1)=null");
                return;
            }
            // It is looking for the visible relativeLayout on the screen is second listview item
            if (view.getTop() <= headerHeight) {
                int delta = headerHeight - view.getTop();
                headerView
                        .layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            // In every other case the header sits flush with the top.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    private void measureHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (headerView == null) {
            return;
        }
        // measureChild applies this list's padding to the saved specs; the measured size is cached
        // for layout, drawing and touch bounds.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    public static interface HeaderListener {
        /**
         * 设置监听器时调用，创建用于标题栏的视图，并在此返回。
         */
        View createHeader();

        /**
         * 将标题栏视图更新为groupPosition组应显示的内容。
         */
        void updateHeader(View headerView, int groupPosition);

        /**
         * Receives the group index of the list row under the tap point.
         */
        void onHeaderClick(int groupPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 14553, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollListener != null) {
            // Forwarding only; the scroll state does not affect the header.
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 14554, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The header is not refreshed while the list has no items, but the caller's listener is
        // still notified.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
