/*
 * Common RecyclerView.ViewHolder base for discount list rows; it only passes the item view up.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Discount ViewHolder基类。
 *
 */
public abstract class DiscountViewHolder extends RecyclerView.ViewHolder {


    public DiscountViewHolder(View itemView) {
        super(itemView);
    }
}
