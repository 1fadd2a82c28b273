/*
 * Gives every item the same offsets: 10 px left and right, none above and 20 px below.
 * Side-by-side items therefore sit 20 px apart (10 + 10), and consecutive rows are also 20 px
 * apart.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{outRect, new Integer(position), parent}, this, changeQuickRedirect, false, 3852,
                new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        outRect.set(10, 0, 10, 20);
    }
}
