/*
 * Holds an inflated item view without any binding logic, for layout-only rows.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
