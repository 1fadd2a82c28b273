/*
 * Base row holder for order item lists: it inflates the given layout against the parent without
 * attaching it, keeps the row's context for subclasses, and leaves bindItem for them to fill from
 * a CommodityItemModel.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.c;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter2.BaseViewHolder;

public abstract class OrderItemHolder extends BaseViewHolder {
    protected Context context;

    public OrderItemHolder(@NonNull ViewGroup parent, @LayoutRes int view) {
        super(LayoutInflater.from(parent.getContext()).inflate(view, parent, false));
        context = itemView.getContext();
    }

    /**
     * Shows item in the row.
     */
    public abstract void bindItem(CommodityItemModel item);
}
