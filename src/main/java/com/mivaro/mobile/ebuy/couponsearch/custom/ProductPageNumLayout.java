/*
 * Shows a centred page counter over the list as "current/total", working out the total from the
 * adapter's item count at ten items per page.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 券商品列表滚动时显示的页码：当前页/已加载页数（每页 10 件商品）
 */
public class ProductPageNumLayout extends FrameLayout {

    private static final int PAGE_SIZE = 10;
    private final TextView pageText;

    public ProductPageNumLayout(Context context) {
        this(context, null);
    }

    public ProductPageNumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageText = new TextView(context);
        pageText.setGravity(Gravity.CENTER);
        pageText.setTextColor(Color.WHITE);
        pageText.setBackgroundColor(0x99000000);
        addView(pageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows "current/total", total being the pages of the products loaded so far.
     */
    public void updatePage(int currentPage, RecyclerView.Adapter adapter) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // The loaded page count is rounded up. For example, 23 items give 3 pages, so page 2 reads
        // "2/3". The max keeps total from falling below currentPage, and with a null adapter total
        // equals currentPage.
        int total = Math.max(currentPage, (count + PAGE_SIZE - 1) / PAGE_SIZE);
        pageText.setText(currentPage + "/" + total);
    }
}
