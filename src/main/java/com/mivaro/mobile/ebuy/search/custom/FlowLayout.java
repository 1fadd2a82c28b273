/*
 * Places children left to right in a single row, adding horizontal spacing after each one, and
 * stops at the first visible child that does not fit the available width. Measuring and layout
 * walk the children in the same way, and the measured height is the tallest measured child plus
 * the top and bottom padding. setAdapter() replaces all children with one view per adapter item.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;

public class FlowLayout extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int horizontalSpacing;
    private int verticalSpacing;


    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            // Both spacings default to 5 pixels when the attribute is missing from the XML.
            this.horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowLayout_horizontal_spacing, 5);
            this.verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowLayout_vertical_spacing, 5);
        } catch (Exception e) {

        } finally {
            typedArray.recycle();
        }


    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 9585, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // resolveSize with a desired size of 0 returns the spec size only for an exact spec; under
        // an at-most or unspecified spec the width resolves to 0.
        int selfWidth = resolveSize(0, widthMeasureSpec);
        int childWidth = getPaddingLeft();
        int childHeight = getPaddingTop();
        int childHeightTotal = getPaddingBottom();
        int childRowNum = 0;
        // Despite its name this holds the right padding, which each fit test adds.
        int childHeightTemp = getPaddingRight();
        int maxHeight = 0;
        for (int i = childRowNum, len = this.getChildCount(); i < len; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childTotalWidth = child.getMeasuredWidth();
                // The tallest height is taken before the fit test, so the first child that does
                // not fit still counts toward the measured height.
                maxHeight = Math.max(child.getMeasuredHeight(), maxHeight);
                // Example with width 300, padding 10 on each side, spacing 5 and children 100
                // wide: 10+100+10 = 120 fits (running 115), 115+100+10 = 225 fits (220),
                // 220+100+10 = 330 does not, so measuring stops.
                if (childWidth + childTotalWidth + childHeightTemp <= selfWidth) {
                    childWidth += (childTotalWidth + horizontalSpacing);
                } else {
                    break;
                }
            }

        }
        setMeasuredDimension(selfWidth, resolveSize(childHeight + maxHeight + childHeightTotal, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this, changeQuickRedirect, false, 9586, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int selfWidth = right - left;
        int childWidth = getPaddingLeft();
        int childHeight = getPaddingTop();
        int childWidthTotal = getPaddingRight();
        int childRowNum = 0;
        int maxHeight = 0;
        for (int i = childRowNum, len = this.getChildCount(); i < len; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            maxHeight = Math.max(h, maxHeight);
            // Children from the first one that does not fit onward get no layout call in this
            // pass; with the numbers above the row holds x 10–110 and 115–215.
            if (childWidth + w + childWidthTotal >= selfWidth) {
                break;
            }
            // Every child is placed at the top padding, so shorter children sit at the top of the
            // row.
            child.layout(childWidth, childHeight, childWidth + w, childHeight + h);
            childWidth += (w + horizontalSpacing);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 9587, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Existing children are removed first, so calling this again rebuilds the row from
        // scratch, and a null adapter just leaves it empty.
        removeAllViews();
        if (adapter != null) {
            for (int i = 0, len = adapter.getCount(); i < len; ++i) {
                // Each view is created new with no view to reuse and no parent, and no data
                // observer is registered, so adapter changes only show after another setAdapter()
                // call.
                View view = adapter.getView(i, null, null);
                addView(view);
            }
        }
    }
}
