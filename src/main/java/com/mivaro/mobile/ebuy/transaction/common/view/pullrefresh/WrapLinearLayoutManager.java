/*
 * Lays out RecyclerView items in a list like LinearLayoutManager, and adds several behaviours: a
 * smooth scroll that brings the target item to the start edge, the same layout-exception guard and
 * vertical-scroll switch as the grid version, no predictive animations, and absolute scroll
 * offsets. onMeasure keeps the Recycler it was given. getScrollY and getScrollX use that Recycler
 * to bind each item before the first visible one and add up their sizes, so a measure pass must
 * have run first. The overridden methods defer to PatchProxy when changeQuickRedirect supplies a
 * replacement.
 */
package com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class WrapLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isScrollEnabled = true;
    /**
     * Set only in onMeasure and replaced on each measure pass; the scroll-offset methods rely on
     * it being set whenever any item lies before the first visible one.
     */
    private RecyclerView.Recycler mRecycler;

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
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, 11471, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh TopSmoothScroller per call makes the target land at the start edge, instead of
        // scrolling only as far as needed to bring it into view.
        RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class TopSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores viewEnd, boxEnd and snapPreference, and always gives the shift that puts the
            // view's start on the box start. Example: viewStart 350 and boxStart 0 give -350,
            // moving the view up to the top; viewStart -120 gives 120, moving it down.
            return (boxStart - viewStart);
        }

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 11472, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Logged and swallowed as in the grid manager, so a bad position ends the pass without
            // a crash.
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * 设置RecyclerView是否可以滚动
     *
     * @param scrollEnabled true 可以滚动 false 不可以滚动
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11473, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return isScrollEnabled && super.canScrollVertically();
    }

    /**
     * Disable predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 11474, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        // Stored after the parent has measured; getScrollY and getScrollX borrow it to bind
        // positions that are off screen.
        mRecycler = recycler;

    }

    /**
     * 计算RecyclerView的纵向滚动坐标
     */
    public int getScrollY() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11475, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        int itemTop = getPaddingTop();
        int firstPos = findFirstVisibleItemPosition();
        //首个可见位置无效时只返回内边距
        if (firstPos < 0 || firstPos >= getItemCount()) {
            // An empty or not-yet-laid-out list gives NO_POSITION (-1), so only the top padding
            // comes back.
            return itemTop;
        }
        // Each earlier item is bound from the adapter through the stored Recycler, so items of
        // differing heights are counted correctly, at the cost of one bind per item above the
        // viewport.
        for (int i = 0; i < firstPos; i++) {
            View itemView = mRecycler.getViewForPosition(i);
            if (itemView != null) {
                if (itemView.getMeasuredHeight() <= 0) {
                    // Measured only if it has no height yet; zero used space sizes it against the
                    // full available width.
                    measureChildWithMargins(itemView, 0, 0);
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                itemTop = itemTop + lp.topMargin + getDecoratedMeasuredHeight(itemView) + lp.bottomMargin;
                // Each borrowed view goes back to the Recycler so it is not held outside the
                // layout.
                mRecycler.recycleView(itemView);
            }
        }
        View firstVisibleView = findViewByPosition(firstPos);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstVisibleView.getLayoutParams();
        // With the list unscrolled, the first item's decorated top equals the padding plus its top
        // margin, so the result is 0. Example: top padding 10, items 0 to 2 each 100 tall with no
        // margins, and item 3 first visible with decorated top -40: 10 + 300 + 40 = 350.
        itemTop = itemTop + lp.topMargin - getDecoratedTop(firstVisibleView);
        return itemTop;
    }

    /**
     * 计算RecyclerView的横向滚动坐标
     */
    public int getScrollX() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11476, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        int itemLeft = getPaddingLeft();
        int firstPos = findFirstVisibleItemPosition();
        //首个可见位置无效时只返回内边距
        if (firstPos < 0 || firstPos >= getItemCount()) {
            return itemLeft;
        }
        // Mirrors getScrollY along the horizontal axis, summing the decorated widths and margins
        // of the items left of the first visible one.
        for (int i = 0; i < firstPos; i++) {
            View itemView = mRecycler.getViewForPosition(i);
            if (itemView != null) {
                if (itemView.getMeasuredWidth() <= 0) {
                    measureChildWithMargins(itemView, 0, 0);
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                itemLeft = itemLeft + lp.leftMargin + getDecoratedMeasuredWidth(itemView) + lp.rightMargin;
                mRecycler.recycleView(itemView);
            }
        }
        View firstVisibleView = findViewByPosition(firstPos);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstVisibleView.getLayoutParams();
        itemLeft = itemLeft + lp.leftMargin - getDecoratedLeft(firstVisibleView);
        return itemLeft;
    }
}
