/*
 * Builds its children from the adapter: populate runs on setAdapter and on every data change and
 * gives each child a click listener that carries its adapter position. onMeasure flows the
 * children into rows within the available width, counts the rows and records firstHidden once the
 * row limit is hit. onLayout then repeats the same wrapping rule to place the children and
 * collapses those at or after firstHidden. onLayout therefore relies on the measured sizes and
 * firstHidden from the last onMeasure. A width given to setAdapterAndWidth replaces the measured
 * width for wrapping.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Lays out an adapter's item views as blocks that flow left to right and wrap into rows (tags,
 * colour and version choices). A row limit (setMaxLine) drops the items that do not fit.
 * Tapping an item reports it to the OnBlockItemClickListener with its position.
 */
public class BlockView extends ViewGroup {

    public interface OnBlockItemClickListener {
        void onBlockItemClick(View view, int position);
    }

    private Adapter adapter;
    private OnBlockItemClickListener onBlockItemClickListener;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Integer.MAX_VALUE means no row limit.
     */
    private int maxLine = Integer.MAX_VALUE;
    /**
     * -1, or any value at or below zero, means the width comes from the measure spec. It is never
     * reset by setAdapter alone.
     */
    private int fixedWidth = -1;
    /** Children from this index on did not fit in maxLine rows and are not shown. */
    private int firstHidden = Integer.MAX_VALUE;
    /**
     * Any change or invalidation throws away all children and builds them again.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public BlockView(Context context) {
        this(context, null);
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 8 dp by default, truncated to whole pixels: density 1.5 gives 12 px.
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setOnBlockItemClickListener(OnBlockItemClickListener listener) {
        this.onBlockItemClickListener = listener;
    }

    public void setHorizontalSpacing(int px) {
        this.horizontalSpacing = px;
        requestLayout();
    }

    public void setVerticalSpacing(int px) {
        this.verticalSpacing = px;
        requestLayout();
    }

    /** At most this many rows are shown. */
    public void setMaxLine(int maxLine) {
        // Zero or a negative value lifts the limit.
        this.maxLine = maxLine <= 0 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            try {
                // Unregistering an observer that is not registered throws IllegalStateException.
                // It is ignored so the new adapter is still set.
                this.adapter.unregisterDataSetObserver(observer);
            } catch (IllegalStateException ignored) {
            }
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    /** As setAdapter, laying the blocks out in width pixels whatever the view's own width. */
    public void setAdapterAndWidth(Adapter adapter, int width) {
        // The width is stored before setAdapter so the layout that populate requests already uses
        // it.
        this.fixedWidth = width;
        setAdapter(adapter);
    }

    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means no view is recycled; every rebuild asks the adapter for
            // fresh views.
            final View child = adapter.getView(i, null, this);
            if (child == null) {
                continue;
            }
            // The adapter position is captured, so a skipped null view leaves child indices and
            // reported positions out of step, while positions still match the adapter.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBlockItemClickListener != null) {
                        onBlockItemClickListener.onBlockItemClick(v, position);
                    }
                }
            });
            addView(child);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // A fixed width takes priority; with an UNSPECIFIED spec the rows are unbounded and never
        // wrap.
        int available = fixedWidth > 0 ? fixedWidth
                : (mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : specWidth);
        int contentWidth = available == Integer.MAX_VALUE ? Integer.MAX_VALUE
                : available - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int lines = 1;
        boolean full = false;
        // Reset on each pass so a larger width or row limit shows the items again.
        firstHidden = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and are not counted in rows.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Once full, the remaining children are not measured, so their measured sizes stay
            // from an earlier pass.
            if (full) {
                continue;
            }
            // Each child may be at most the content width, or unbounded when there is no width
            // limit.
            measureChild(child, MeasureSpec.makeMeasureSpec(
                    contentWidth == Integer.MAX_VALUE ? 0 : contentWidth,
                    contentWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first child of a row never wraps, even when it is wider than the row. Example:
            // content width 300 and spacing 16, with a row at 200 and a next child of 100: 200 +
            // 16 + 100 = 316 > 300, so it starts a new row.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > contentWidth) {
                // The row limit is reached: this child becomes the first hidden one, and full
                // skips all the rest.
                if (lines >= maxLine) {
                    full = true;
                    firstHidden = i;
                    continue;
                }
                // Closes the previous row, adding its height and one vertical gap.
                totalHeight += lineHeight + verticalSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = w;
                lineHeight = h;
                lines++;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row adds no trailing gap. With no visible children lineHeight is 0, so the
        // content height is 0.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);
        // EXACTLY keeps the spec's width; otherwise the widest row plus padding is used, capped by
        // the spec under AT_MOST.
        int width = mode == MeasureSpec.EXACTLY ? specWidth
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                mode == MeasureSpec.AT_MOST ? specWidth : Integer.MAX_VALUE);
        // A fixed width also caps the result when the parent does not force a width.
        if (fixedWidth > 0 && mode != MeasureSpec.EXACTLY) {
            width = Math.min(fixedWidth, Math.max(width, 0));
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in local coordinates. With a fixed width it is the narrower of that width
        // and the actual width.
        int contentRight = (fixedWidth > 0 ? Math.min(fixedWidth, r - l) : r - l) - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i >= firstHidden) {
                // Hidden children get an empty frame, so they take no area on screen.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same rule as in onMeasure, since x already includes the spacing after
            // the previous child, so the first child of a row stays put.
            if (x > getPaddingLeft() && x + w > contentRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The horizontal gap is added after every child, so the wrap test above includes it.
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
