package com.mivaro.mobile.weex.view.bubble;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView layout manager that lays its items out as pages along one axis: the item at
 * the scroll offset sits in the middle, the others one interval (getCenterOffset) apart, and each
 * subclass moves, turns and fades an item by its distance from the middle (transformItem).
 * Infinite mode wraps the adapter positions around.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** Size of an item along the scroll axis, and across it. */
    protected int decoratedMeasurement;
    protected int decoratedMeasurementInOther;
    /** Start of the middle item along the axis, and across it. */
    protected int spaceMain;
    protected int spaceInOther;
    /** Scroll offset in item intervals times interval. */
    protected float offset;
    /** Distance between two neighbouring items. */
    protected float interval;
    protected int orientation;
    protected OrientationHelper orientationHelper;
    OnPageChangeListener onPageChangeListener;

    private final boolean reverseLayout;
    private boolean infinite;
    private int maxVisibleCount = Integer.MAX_VALUE;
    private int visibleCount = 7;
    private int pendingScrollPosition = RecyclerView.NO_POSITION;

    /**
     * Told the page shown after a scroll, and the scroll state changes.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * @param context       unused here, kept for the subclasses' constructors
     * @param orientation   HORIZONTAL or VERTICAL
     * @param reverseLayout lay the items out from the end
     */
    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation == VERTICAL ? VERTICAL : HORIZONTAL;
        this.reverseLayout = reverseLayout;
        setAutoMeasureEnabled(true);
    }

    /** The distance between two neighbouring items. */
    public abstract float getCenterOffset();

    /** Places the child drawn at myOffset from the middle. */
    public abstract void transformItem(View child, float myOffset);

    /** Scroll pixels per offset pixel. */
    public float getSpeedScale() {
        return 1f;
    }

    /** Drawing order of the child: higher values are drawn above lower ones. */
    public float getItemScale(View child, float position) {
        return 0f;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean getReverseLayout() {
        return reverseLayout;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(boolean infinite) {
        assertNotInLayoutOrScroll(null);
        if (this.infinite == infinite) {
            return;
        }
        this.infinite = infinite;
        requestLayout();
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = Math.max(1, maxVisibleCount);
        removeAllViews();
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = Math.max(1, visibleCount);
        removeAllViews();
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHelper(this, orientation);
        }
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        decoratedMeasurement = orientationHelper.getDecoratedMeasurement(scrap);
        decoratedMeasurementInOther = orientationHelper.getDecoratedMeasurementInOther(scrap);
        spaceMain = (orientationHelper.getTotalSpace() - decoratedMeasurement) / 2;
        spaceInOther = (orientationHelper.getTotalSpaceInOther() - decoratedMeasurementInOther) / 2;
        interval = getCenterOffset();
        if (interval <= 0) {
            interval = Math.max(1, decoratedMeasurement);
        }
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            offset = (reverseLayout ? -pendingScrollPosition : pendingScrollPosition) * interval;
            pendingScrollPosition = RecyclerView.NO_POSITION;
        }
        if (!infinite) {
            offset = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset));
        }
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0 || interval <= 0) {
            return;
        }
        int current = reverseLayout ? -getCurrentPositionOffset() : getCurrentPositionOffset();
        int half = Math.min(visibleCount, maxVisibleCount) / 2 + 1;
        for (int i = current - half; i <= current + half; i++) {
            if (!infinite && (i < 0 || i >= itemCount)) {
                continue;
            }
            int adapterPosition = ((i % itemCount) + itemCount) % itemCount;
            float targetOffset = (reverseLayout ? -i : i) * interval - offset;
            View child = recycler.getViewForPosition(adapterPosition);
            measureChildWithMargins(child, 0, 0);
            addView(child);
            int start = (int) (spaceMain + targetOffset);
            if (orientation == HORIZONTAL) {
                layoutDecoratedWithMargins(child, start, spaceInOther, start + decoratedMeasurement,
                        spaceInOther + decoratedMeasurementInOther);
            } else {
                layoutDecoratedWithMargins(child, spaceInOther, start, spaceInOther + decoratedMeasurementInOther,
                        start + decoratedMeasurement);
            }
            transformItem(child, targetOffset);
            child.setTranslationZ(getItemScale(child, targetOffset));
        }
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        for (int i = scrapList.size() - 1; i >= 0; i--) {
            removeAndRecycleView(scrapList.get(i).itemView, recycler);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? 0 : scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? 0 : scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float speedScale = getSpeedScale();
        float realDelta = delta / speedScale;
        float target = offset + realDelta;
        int consumed = delta;
        if (!infinite) {
            float clamped = Math.max(getMinOffset(), Math.min(getMaxOffset(), target));
            if (clamped != target) {
                consumed = (int) ((clamped - offset) * speedScale);
                target = clamped;
            }
        }
        offset = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || (!infinite && position >= getItemCount())) {
            return;
        }
        pendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = calculateScrollDistance(position);
        if (orientation == VERTICAL) {
            recyclerView.smoothScrollBy(0, distance);
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

    /** Pixels to scroll so that the item at the position offset sits in the middle. */
    public int calculateScrollDistance(int positionOffset) {
        float target = (reverseLayout ? -positionOffset : positionOffset) * interval;
        return (int) ((target - offset) * getSpeedScale());
    }

    public float getMaxOffset() {
        return reverseLayout ? 0 : (getItemCount() - 1) * interval;
    }

    public float getMinOffset() {
        return reverseLayout ? -(getItemCount() - 1) * interval : 0;
    }

    /** The offset in items, not wrapped (negative when laid out in reverse). */
    public int getCurrentPositionOffset() {
        if (interval <= 0) {
            return 0;
        }
        return Math.round(offset / interval);
    }

    /** The adapter position of the middle item. */
    public int getCurrentPosition() {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return 0;
        }
        int position = Math.abs(getCurrentPositionOffset());
        if (!infinite) {
            return Math.min(position, itemCount - 1);
        }
        int signed = reverseLayout ? -getCurrentPositionOffset() : getCurrentPositionOffset();
        return ((signed % itemCount) + itemCount) % itemCount;
    }

    /** Pixels to scroll to bring the nearest item to the middle. */
    public int getOffsetToCenter() {
        return (int) ((getCurrentPositionOffset() * interval - offset) * getSpeedScale());
    }
}
