/*
 * Staggers item spacing by position parity: even positions get a 5 px right inset and odd
 * positions a 5 px left inset, and every item gets 10 px below it. In a two-column grid with even
 * positions in the left column, the two 5 px insets add up to a 10 px gap between the columns.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 错开排列分隔item
 */

public class AlternatingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{outRect, new Integer(pos), parent}, this, changeQuickRedirect, false, 3853,
                new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position 4 is even and gets offsets (0, 0, 5, 10); position 5 gets (5, 0, 0, 10).
        if (pos % 2 == 0) {
            outRect.set(0, 0, 5, 10);
        } else {
            outRect.set(5, 0, 0, 10);
        }
    }
}
