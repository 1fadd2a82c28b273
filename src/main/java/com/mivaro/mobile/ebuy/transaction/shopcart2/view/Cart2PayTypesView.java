/*
 * Vertical container that builds its rows from a PayTypesAdapter in a single pass. setAdapter
 * drops the existing children, then for each position asks getView for a row, adds it and only
 * then calls bindView, so binding works on a view already attached here. A null or empty adapter
 * leaves the view empty with no padding; otherwise a top padding from LabelProvider.dip2px with
 * 10f is applied.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.LabelProvider;

/**
 * 支付方式的展示
 * 并提供adapter和外界进行数据工作
 */
public class Cart2PayTypesView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PayTypesAdapter adapter;

    public interface PayTypesAdapter {
        View getView(Cart2PayTypesView parent, int position);

        //bind放最后
        void bindView(View view, int position);

        int getCount();
    }

    public Cart2PayTypesView(Context context) {
        this(context, null);
    }

    public Cart2PayTypesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cart2PayTypesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }


    private void setupView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15775, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
    }

    public void setAdapter(PayTypesAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 15776, new Class[]{PayTypesAdapter.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Each call rebuilds from scratch, so the old rows are dropped even when the new adapter
        // is null.
        removeAllViews();
        this.adapter = adapter;
        // A null adapter is treated as a count of 0, taking the zero-padding branch.
        int count = this.adapter == null ? 0 : this.adapter.getCount();
        if (count <= 0) {
            setPadding(0, 0, 0, 0);
            return;
        }
        // Only the top gets padding; the sides and the bottom stay 0.
        setPadding(0, LabelProvider.dip2px(getContext(), 10f), 0, 0);
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(this, i);
            // A null row is skipped and not bound, while the index keeps advancing, so later rows
            // still get their own adapter positions.
            if (view != null) {
                addView(view);
                adapter.bindView(view, i);
            }
        }
    }


}
