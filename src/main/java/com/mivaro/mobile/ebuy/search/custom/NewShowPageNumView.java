/*
 * Shows a current page and total page count for search results. Each constructor inflates the
 * layout into this frame and keeps its two text views. Later, showPage works out both numbers and
 * writes them. The total is the adapter's page count, except that data flagged isSub forces both
 * values to one. The current page is capped at the total.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.SearchResultAdapter;
import com.mivaro.mobile.ebuy.search.model.SearchResultData;

public class NewShowPageNumView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView totalPageView;
    public TextView currentPageView;

    public NewShowPageNumView(Context context) {
        super(context);
        initView(context);
    }

    public NewShowPageNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewShowPageNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When PatchProxy reports the call as supported, the method returns before its own body
        // runs; every method guarded this way follows that rule.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9716, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Passing this as root attaches the inflated children directly, so the lookups below find
        // them inside this frame.
        LayoutInflater.from(context).inflate(R.layout.new_layout_search_show_pagenum, this);
        currentPageView = findViewById(R.id.tv_current_page);
        totalPageView = findViewById(R.id.tv_total_page);
    }

    public void showPage(int currentPage, SearchResultData data, SearchResultAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{currentPage, data, adapter}, this, changeQuickRedirect, false, 9717, new Class[]{int.class, SearchResultData.class, SearchResultAdapter.class}, Void.TYPE).isSupported) {
            return;
        }

        // The total stays 0 when data is not isSub and adapter is null, so showPage(3, null, null)
        // displays 0 for both values.
        int totalPage = 0;

        if (data != null && data.isSub) {
            currentPage = 1;
            totalPage = 1;
        } else if (adapter != null) {
            totalPage = adapter.getPageCount();
        }

        // Only the upper bound is enforced; a current page of 0 or below is shown unchanged.
        if (currentPage > totalPage) {
            currentPage = totalPage;
        }

        // Concatenating with "" sends a String, because setText with a bare int would be read as a
        // resource id.
        currentPageView.setText("" + currentPage);
        totalPageView.setText("" + totalPage);
    }
}
