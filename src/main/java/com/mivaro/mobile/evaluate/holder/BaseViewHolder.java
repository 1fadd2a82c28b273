/*
 * Common base for list view holders; it only hands the item view to RecyclerView.ViewHolder.
 */
package com.mivaro.mobile.evaluate.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
