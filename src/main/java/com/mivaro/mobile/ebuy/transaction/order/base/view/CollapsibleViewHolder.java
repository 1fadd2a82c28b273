/*
 * Row holder that can collapse a RecyclerView item to zero size and later restore it. The
 * constructor copies the item's layout params as a snapshot of its original width and height.
 * setItemShown then restores or zeroes the live params and toggles visibility. setItemVisibility
 * maps a View visibility constant onto setItemShown.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 商品item折叠支持
 */
public class CollapsibleViewHolder extends RecyclerView.ViewHolder  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView.LayoutParams originalParams;

    public CollapsibleViewHolder(View itemView) {
        super(itemView);
        // A copy is taken because setItemShown changes the live params in place. Keeping the same
        // object would zero the snapshot along with them. The item view must already have layout
        // params at this point.
        originalParams = new RecyclerView.LayoutParams(itemView.getLayoutParams());
    }

    public void setItemShown(boolean shown) {
        if (PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12112, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (shown) {
            layoutParams.width = originalParams.width;
            layoutParams.height = originalParams.height;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Setting the params again requests a layout, so the zeroed or restored size takes effect.
        itemView.setLayoutParams(layoutParams);
    }

    public void setItemVisibility(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 12113, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only VISIBLE shows the row. INVISIBLE and GONE both collapse it to zero size.
        setItemShown(type == View.VISIBLE);
    }
}
