/*
 * Makes a RecyclerView driven by a ViewPagerLayoutManager settle with a page centred. A fling
 * becomes a target page handed to BubbleScrollUtils. Once scrolling goes idle after movement, the
 * scroll listener starts a corrective smooth scroll by getOffsetToCenter. The snapping flag makes
 * the idle that ends this correction clear the flag instead of snapping again.
 * attachToRecyclerView must come after the layout manager is set.
 */
package com.mivaro.mobile.weex.view.bubble;

import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * ViewPager滚动工具
 */
public class ViewPagerSnapHelper extends RecyclerView.OnFlingListener {
    RecyclerView recyclerView;
    Scroller scroller;
    private boolean snapping = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean hasScrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            final ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
            // A layout manager of any other type makes the cast throw, and a null one makes the
            // field read throw. Every state change is forwarded to the page listener.
            ViewPagerLayoutManager.OnPageChangeListener listener = layoutManager.onPageChangeListener;
            if (listener != null) {
                listener.onPageScrollStateChanged(newState);
            }

            // hasScrolled skips idle states with no preceding movement, so a touch without
            // scrolling does not snap.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolled) {
                hasScrolled = false;
                if (!snapping) {
                    snapping = true;
                    scrollToSnapPosition(layoutManager, listener);
                } else {
                    snapping = false;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                hasScrolled = true;
            }
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // Returning false lets RecyclerView run its own fling at either end of a finite list.
        if (!layoutManager.isInfinite() && (layoutManager.offset == layoutManager.getMaxOffset() || layoutManager.offset == layoutManager.getMinOffset())) {
            return false;
        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // Flings from origin without limits only to learn the travel distance. With finalX 900,
        // interval 300 and speed scale 1, that is 3 pages, so current position 5 targets 8, or -8
        // when reversed.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        //判断是小于fling的最小值
        if (layoutManager.orientation == ViewPagerLayoutManager.VERTICAL && Math.abs(velocityY) > minFlingVelocity) {
            int currentItemPos = layoutManager.getCurrentPositionOffset();
            int offset = (int) (scroller.getFinalY() / layoutManager.interval / layoutManager.getSpeedScale());
            int resultItemPos = layoutManager.getReverseLayout() ? (-currentItemPos-offset) : currentItemPos+offset;
            BubbleScrollUtils.smoothScrollByPage(recyclerView, layoutManager,resultItemPos);
            return true;
        }
        if (layoutManager.orientation == ViewPagerLayoutManager.HORIZONTAL && Math.abs(velocityX) > minFlingVelocity) {
            int currentItemPos = layoutManager.getCurrentPositionOffset();
            int offset = (int) (scroller.getFinalX() / layoutManager.interval / layoutManager.getSpeedScale());
            int resultItemPos = layoutManager.getReverseLayout() ? (-currentItemPos-offset) : currentItemPos+offset;
            BubbleScrollUtils.smoothScrollByPage(recyclerView, layoutManager,resultItemPos);
        }
        // Flings below the minimum velocity are still consumed, and the idle snap handles
        // alignment.
        return true;
    }
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            detachListeners();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            // Without a ViewPagerLayoutManager, no listeners are attached and no Scroller is made.
            if (!(layoutManager instanceof ViewPagerLayoutManager)) {
                return;
            }
            attachListeners();
            scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());

            ViewPagerLayoutManager vlm = (ViewPagerLayoutManager) layoutManager;
            // Aligns the current page straight away and reports it.
            scrollToSnapPosition(vlm, vlm.onPageChangeListener);
        }
    }

    void scrollToSnapPosition(ViewPagerLayoutManager layoutManager, ViewPagerLayoutManager.OnPageChangeListener listener) {
        int snapDistance = layoutManager.getOffsetToCenter();
        if (snapDistance != 0) {
            if (layoutManager.getOrientation() == ViewPagerLayoutManager.VERTICAL) {
                recyclerView.smoothScrollBy(0, snapDistance);
            } else {
                recyclerView.smoothScrollBy(snapDistance, 0);
            }
        } else {
            snapping = false;
        }
        // onPageSelected fires as the snap starts, before the smooth scroll reaches the centred
        // page, and also when no scroll is needed.
        if (listener != null) {
            listener.onPageSelected(layoutManager.getCurrentPosition());
        }
    }

    void attachListeners() throws IllegalStateException {
        // Refuses to share the view with another fling listener.
        if (recyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }

    void detachListeners() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(null);
    }
}
