/*
 * Sets item offsets by view type. Every item gets a 20 px top gap unless its type is 6 or 1, and
 * type 3 items get side gaps that depend on their column in a staggered grid.
 */
package com.mivaro.mobile.evaluate.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * item间距
 */

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private int spacing;

    public ItemSpacingDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1939, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }

        // Defaults set before the switch; unlisted types keep this 20 px top and no side offsets.
        outRect.top = 20;
        outRect.left = 0;
        outRect.right = 0;

        final int type = parent.getChildViewHolder(view).getItemViewType();

        switch (type) {
            case 6:
            case 1:
                outRect.top = 0;
                break;
            case 3:
                // 两列交错布局：按列位置设置左右间距（spacing单位为dp）
                final int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int spacingPx = (int) TypedValue.applyDimension(1, spacing, context.getResources().getDisplayMetrics());

                // An even span index takes 20 px on the left and spacingPx on the right, and an
                // odd one the reverse; spacing 5 at density 2 gives 10 px, so column 0 gets 20/10
                // and column 1 gets 10/20.
                if (spanIndex % 2 == 0) {
                    outRect.left = 20;
                    outRect.right = spacingPx;
                } else {
                    outRect.left = spacingPx;
                    outRect.right = 20;
                }
                break;
        }

    }
}
