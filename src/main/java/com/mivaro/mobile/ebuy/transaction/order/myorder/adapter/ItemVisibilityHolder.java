/*
 * Lets a RecyclerView item be hidden completely: its layout params are collapsed to 0×0 and marked
 * GONE, and its size at construction is restored when it is shown again.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemVisibilityHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView.LayoutParams defaultLayoutParams;

    public ItemVisibilityHolder(View itemView) {
        super(itemView);
        // This copies the size the item had when the holder was built, so itemView must already
        // carry layout params at that point.
        defaultLayoutParams = new RecyclerView.LayoutParams(itemView.getLayoutParams());
    }

    public void setItemVisible(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12659, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The item's current params object is changed in place and then set again with
        // setLayoutParams. Setting it again makes the new width and height take effect.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (status) {
            param.width = defaultLayoutParams.width;
            param.height = defaultLayoutParams.height;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Besides GONE, the width and height are forced to 0 so the hidden item takes no space
            // in the list.
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}
