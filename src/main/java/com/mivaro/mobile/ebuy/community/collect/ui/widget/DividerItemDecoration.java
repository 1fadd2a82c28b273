/*
 * A RecyclerView decoration that reserves space for divider lines of one colour and thickness and
 * draws them, with separate rules for GridLayoutManager and WrapLinearLayoutManager.
 * getItemOffsets adds only a bottom gap: under full-width grid items whose view type is not
 * excluded, and under every positioned linear item. onDraw paints each visible child, using a
 * bottom line for full-width grid rows and linear items and a filled rectangle for partial-span
 * grid cells. Any other layout manager gets neither offsets nor drawing.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.WrapLinearLayoutManager;

/**
 * <p>
 * 分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every draw call; its stroke width is set again in the linear branch.
     */
    private final Paint dividerPaint;
    /**
     * Thickness in pixels, used for both the offset and the stroke width; the one-argument
     * constructor uses 1.
     */
    private final int dividerSize;

    public DividerItemDecoration(int dividerColor) {
        this(dividerColor, 1);
    }

    public DividerItemDecoration(int dividerColor, int stroke) {
        this.dividerSize = stroke;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
        // Stroke width matters for drawLine; drawRect fills with FILL style whatever the width.
        dividerPaint.setStrokeWidth(stroke);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 6439, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int viewLayoutPosition = params.getViewLayoutPosition();
            // Items being removed or not yet laid out have no position and get no offset.
            if (viewLayoutPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // A full-width item has a span size equal to the span count; with 2 spans, an item of
            // span 2 counts and a cell of span 1 does not, so plain cells get no offset here.
            boolean lastSpan = gridLayoutManager.getSpanSizeLookup()
                    .getSpanSize(viewLayoutPosition) == gridLayoutManager.getSpanCount();
            if (!lastSpan) {
                return;
            }
            int viewType = parent.getChildViewHolder(view).getItemViewType();
            // View types 1000 to 1004, 1006 and 1007 get no gap; 1005 is not listed, so a
            // full-width 1005 item still gets one.
            switch (viewType) {
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1006:
                case 1007:
                    break;
                default:
                    // Only the bottom edge is offset, by dividerSize.
                    outRect.set(0, 0, 0, dividerSize);
                    break;
            }

        } else if (layoutManager instanceof WrapLinearLayoutManager) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int viewLayoutPosition = params.getViewLayoutPosition();
            if (viewLayoutPosition == RecyclerView.NO_POSITION) {
                return;
            }
            parent.getChildViewHolder(view).getItemViewType();
            // Every positioned linear item gets the bottom gap, whatever its view type.
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 6438, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // No layout manager means nothing has been laid out yet.
        if (parent.getLayoutManager() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int viewType = parent.getChildViewHolder(child).getItemViewType();
                // Unlike getItemOffsets, this list includes 1005, so no item of type 1000 to 1007
                // is painted.
                switch (viewType) {
                    case 1000:
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1005:
                    case 1006:
                    case 1007:
                        continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int viewLayoutPosition = params.getViewLayoutPosition();
                if (viewLayoutPosition == RecyclerView.NO_POSITION) {
                    continue;
                }
                boolean lastSpan = gridLayoutManager.getSpanSizeLookup()
                        .getSpanSize(viewLayoutPosition) == gridLayoutManager.getSpanCount();
                if (!lastSpan) {
                    // Partial-span cells get a solid rectangle extended by dividerSize to the
                    // right and below: a 100×80 cell at (0,0) with size 1 fills 0..101 by 0..81.
                    // onDraw paints beneath the item views, so only the parts outside the child's
                    // own bounds can show.
                    c.drawRect(child.getLeft(), child.getTop(), child.getRight() + dividerSize, child.getBottom() + dividerSize, dividerPaint);
                } else {
                    // Full-width rows get a line along their bottom edge.
                    c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), dividerPaint);
                }
            }
        } else if (layoutManager instanceof WrapLinearLayoutManager) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int viewLayoutPosition = params.getViewLayoutPosition();
                if (viewLayoutPosition == RecyclerView.NO_POSITION) {
                    continue;
                }
                int viewType = parent.getChildViewHolder(child).getItemViewType();
                // Only 1000, 1004 and 1006 are skipped here, although getItemOffsets reserves a
                // gap for them as well.
                switch (viewType) {
                    case 1000:
                    case 1004:
                    case 1006:
                        continue;
                }
                // The stroke width is set before each line.
                dividerPaint.setStrokeWidth(dividerSize);
                c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), dividerPaint);
            }
        }
    }

}
