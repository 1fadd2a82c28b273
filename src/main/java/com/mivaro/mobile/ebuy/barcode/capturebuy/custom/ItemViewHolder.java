/*
 * A plain RecyclerView holder that keeps the position it was created with alongside its item view,
 * and adds no binding logic of its own.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int position;
    public ItemViewHolder(int position, View itemView) {
        super(itemView);
        this.position = position;
    }



}
