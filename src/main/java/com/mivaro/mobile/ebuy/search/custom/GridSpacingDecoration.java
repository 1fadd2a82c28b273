/*
 * Sets gaps around items in a two-column staggered grid of search results. Each item gets the full
 * gap below it. An item in an odd span index gets half the gap on its left, and one in an even
 * index gets half on its right, so the two halves add up to one column gap. Full-span items, when
 * the adapter reports a header or footer, get no gap. So does every item under any other layout
 * manager or span count.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.adapter.SearchResultAdapter;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.Module;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 9905,
                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                void.class).isSupported) {
            return;
        }
        // This is -1 when the layout manager is not a StaggeredGridLayoutManager, which routes
        // those layouts to the zero-offset branch.
        final int spanCount = getSpanCount2(parent);
        // The cast requires the list's adapter to be a SearchResultAdapter. Its header and footer
        // flags decide whether full-span items are looked for.
        final SearchResultAdapter adapter = (SearchResultAdapter) parent.getAdapter();
        if (spanCount == 2) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            SearchModule.obtainModule();
            ScreenScaler scaler = ScreenScaler.getInstance(Module.getApplication());
            // With integer truncation, a scaled width of 27.6 gives main = 27 and half = 13. Two
            // neighbouring columns are then 26 apart, and each row has 27 below it.
            int main = (int) scaler.scaleWidth(18.0);
            int half = main / 2;
            if (adapter.hasHeader() || adapter.hasFooter()) {
                // Full-span rows, such as headers and footers, take no offsets, so they stretch
                // edge to edge with no gap below.
                if (lp.isFullSpan()) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    if (lp.getSpanIndex() % 2 != 0) {
                        outRect.set(half, 0, 0, main);
                    } else {
                        outRect.set(0, 0, half, main);
                    }
                }
            } else {
                if (lp.getSpanIndex() % 2 != 0) {
                    outRect.set(half, 0, 0, main);
                } else {
                    outRect.set(0, 0, half, main);
                }
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Returns -1 for any layout manager other than a staggered grid, and also when none is set.
     */
    private int getSpanCount2(RecyclerView parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 9906,
                new Class[]{RecyclerView.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int spanCount = -1;
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
