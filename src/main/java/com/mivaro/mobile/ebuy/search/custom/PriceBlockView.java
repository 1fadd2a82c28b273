/*
 * Rebuilds a horizontal row of the price adapter's views on each setPriceAdapter call, and can fix
 * the row's width first.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A product's price row: the price adapter's views side by side, within the given width.
 */
public class PriceBlockView extends LinearLayout {

    public PriceBlockView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PriceBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPriceAdapter(BaseAdapter adapter, int width) {
        // Old price views are dropped, so repeated calls do not stack up rows.
        removeAllViews();
        ViewGroup.LayoutParams params = getLayoutParams();
        // The width is applied only when the view already has layout params and width is positive;
        // otherwise the current width stays.
        if (params != null && width > 0) {
            params.width = width;
            setLayoutParams(params);
        }
        if (adapter != null) {
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                // Each view is built fresh, with nothing to recycle, and added to this row.
                addView(adapter.getView(i, null, this));
            }
        }
    }
}
