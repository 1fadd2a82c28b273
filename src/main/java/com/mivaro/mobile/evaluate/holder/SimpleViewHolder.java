/*
 * Plain RecyclerView holder that wraps the given item view and adds nothing.
 */
package com.mivaro.mobile.evaluate.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
