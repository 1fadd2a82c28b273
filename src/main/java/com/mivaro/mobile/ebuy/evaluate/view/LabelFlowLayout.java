/*
 * Turns each adapter item into a child view and lays the children out left to right with fixed
 * gaps, wrapping to a new row when the next label would pass the inner width. onMeasure and
 * onLayout walk the children with the same wrap test, so their rows agree. Rows past limitLines
 * add no height, and their labels get an empty frame. Changes from the adapter rebuild every
 * child.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Labels from an adapter laid out in rows that wrap, up to a limit of rows: labels that don't fit
 * in the limit are not shown. A click on a label goes to the item click listener with its
 * position.
 */
public class LabelFlowLayout extends ViewGroup {

    private BaseAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * MAX_VALUE means the number of rows is unlimited.
     */
    private int limitLines = Integer.MAX_VALUE;

    private int verticalSpace;

    private int horizontalSpace;

    /** Labels shown in the last layout. */
    private int curCount;

    /** Rows used in the last measure, counting rows past the limit. */
    private int curLines;

    /**
     * Both callbacks rebuild every label, so any adapter change also replaces the click listeners.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public LabelFlowLayout(Context context) {
        super(context);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this
        // layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLimitLines(int limitLines) {
        this.limitLines = limitLines;
        requestLayout();
    }

    /**
     * The gaps between rows and between labels of a row, in dp.
     */
    public void setVeticalAndHorSpaceDp(int verticalDp, int horizontalDp) {
        float density = getResources().getDisplayMetrics().density;
        // The value is rounded to the nearest pixel: 5dp at density 2.75 is 13.75, and adding 0.5
        // gives 14.
        verticalSpace = (int) (verticalDp * density + 0.5f);
        horizontalSpace = (int) (horizontalDp * density + 0.5f);
        requestLayout();
    }

    public int getCurCount() {
        return curCount;
    }

    public int getCurLines() {
        return curLines;
    }

    private void fillViews() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No view is recycled; each item gets a fresh view from getView.
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The listener receives a null parent, the label view, its adapter
                        // position and its item id.
                        itemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width, nothing wraps and every label shares the first row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        int widest = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // While the row is still zero pixels wide, the next label joins it instead of
            // wrapping. A label wider than maxWidth sits alone on its row.
            if (lines == 0 || (lineWidth > 0 && lineWidth + horizontalSpace + w > maxWidth)) {
                // a new row
                if (lines > 0 && lines <= limitLines) {
                    shownHeight += lineHeight + verticalSpace;
                }
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += horizontalSpace + w;
                lineHeight = Math.max(lineHeight, h);
            }
            // Only labels on rows within the limit count here, so hidden labels neither widen the
            // view nor add to getCurCount.
            if (lines <= limitLines) {
                count++;
                widest = Math.max(widest, lineWidth);
            }
        }
        // Take limit 2, 30px rows, a 10px gap and 3 rows. The loop adds 40 twice, the last row
        // adds 30, and passing the limit takes 40 back, leaving 70. With limit 0, the result is
        // minus the gap, so Math.max clamps it.
        if (lines > 0) {
            shownHeight += lineHeight;
            if (lines > limitLines) {
                shownHeight -= lineHeight + verticalSpace;
            }
        }
        // curLines counts every row, so curLines > limitLines shows that some labels were cut.
        curLines = lines;
        curCount = count;
        // Unless the width is exact, the view is as wide as its widest shown row; resolveSize then
        // caps that at an AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        int height = Math.max(0, shownHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lines == 0) {
                lines = 1;
            } else if (x > getPaddingLeft() && x + w > maxRight) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            if (lines > limitLines) {
                // An empty frame keeps a label beyond the limit from drawing or taking space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
