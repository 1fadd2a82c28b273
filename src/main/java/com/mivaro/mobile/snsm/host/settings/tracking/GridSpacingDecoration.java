/*
 * Adds uniform gaps between RecyclerView grid items. getItemOffsets gives every item a bottom gap
 * and a left gap, dropping the left gap on the first item of each row. onDrawOver draws nothing
 * beyond the default.
 */
package com.mivaro.mobile.snsm.host.settings.tracking;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网格列表的条目间距，每行首列不留左间距
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int spanCount = 1;
    private int spacing = 1;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 18623, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        } else {
            int position = parent.getChildAdapterPosition(view);
            // Top and right are not set here, so only bottom and left create gaps.
            outRect.bottom = spacing;
            outRect.left = spacing;
            // spanCount must not be zero or the modulo throws. For example, with spanCount 3 and
            // spacing 10, positions 0, 3 and 6 get left 0 and all others get left 10.
            if (position % spanCount == 0) {
                outRect.left = 0;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 18624, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Only the default drawing runs, so the gaps are empty space rather than painted.
            super.onDrawOver(c, parent, state);

        }
    }
}
