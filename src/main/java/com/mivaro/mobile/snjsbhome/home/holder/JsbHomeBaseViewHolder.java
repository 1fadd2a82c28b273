/*
 * Common RecyclerView.ViewHolder base for the home page holders; it adds nothing beyond the item
 * view.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class JsbHomeBaseViewHolder extends RecyclerView.ViewHolder {
    public JsbHomeBaseViewHolder(View itemView) {
        super(itemView);
    }
}
