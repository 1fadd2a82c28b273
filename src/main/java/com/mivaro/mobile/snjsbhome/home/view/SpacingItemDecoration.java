/*
 * Item decoration for lists backed by HomeListAdapter. Items of view type 9 get no offsets, and
 * type 10 items with staggered grid LayoutParams get column-dependent horizontal offsets plus a 9
 * dp top gap. computeItemRect spreads the gaps so every column loses the same total width, using
 * the span count found by getSpanCount3. Other adapters and view types keep the superclass
 * offsets, which are zero.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.home.adapter.HomeListAdapter;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needed only to convert dp to pixels with DimenUtils.
     */
    private Context context;
    public SpacingItemDecoration(Context context){
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this,
                changeQuickRedirect, false, 17533,
                new Class[]{Rect.class, View.class, RecyclerView.class,
                        RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter position of this view, used to look up its view type.
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() instanceof HomeListAdapter) {
            HomeListAdapter adapter = (HomeListAdapter) parent.getAdapter();
            // Type 9 items sit flush, with no spacing on any side.
            if (adapter.getItemViewType(position) == 9) {
                int padding = DimenUtils.dip2px(context, 6.0F);
                outRect.set(0, 0, 0, 0);
            }
            if (adapter.getItemViewType(position) == 10) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // The span index is only available on staggered grid LayoutParams; with any other
                // LayoutParams, type 10 items keep the superclass offsets.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    int column = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
                    int spanCount = getSpanCount3(parent);
                    // Padding 0 and a 9 dp gap between columns; true adds the gap above the item,
                    // false adds nothing below.
                    computeItemRect(0, DimenUtils.dip2px(context, 9.0F), spanCount, column, outRect, true, false);
                }
            }
        }
    }

    private void computeItemRect(int padding, int distance, int spanCount, int column,
                                 Rect outRect, boolean left, boolean bottom) {
        if (PatchProxy.proxy(new Object[]{
                new Integer(padding), new Integer(distance), new Integer(spanCount),
                new Integer(column), outRect, new Byte(left ? (byte) 1 : (byte) 0),
                new Byte(bottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 17531, new Class[]{int.class, int.class, int.class, int.class,
                        Rect.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // childWidth is each item's share of all horizontal gaps. Example with spanCount 2,
        // distance 18 px, padding 0: childWidth = 9; column 0 gets left 0 and right 9, column 1
        // gets left 9 and right 0, so the inner gap is 18 and the outer edges stay flush.
        int childWidth = (distance * (spanCount - 1) + padding * 2) / spanCount;
        // Each column's left offset grows by distance - childWidth, and right is childWidth minus
        // left, so left plus right is always childWidth and every column shrinks by the same
        // amount.
        int paddingLeft = column % spanCount * (distance - childWidth) + padding;
        // The flag named left controls the top offset and bottom controls the bottom offset.
        outRect.set(paddingLeft, left ? distance : 0, childWidth - paddingLeft, bottom ? distance : 0);
    }

    private int getSpanCount3(RecyclerView parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect,
                false, 17532, new Class[]{RecyclerView.class},
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // GridLayoutManager is checked first; a manager of neither grid type leaves the result at
        // -1.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
