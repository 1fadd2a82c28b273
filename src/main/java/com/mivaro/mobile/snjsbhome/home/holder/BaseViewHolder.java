/*
 * Wraps a list item view and keeps the same view in the public rootView field.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基本的ViewHolder
 *
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
