/*
 * Shared RecyclerView holder base for the publish holders; it only passes the item view up.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EvaBaseViewHolder extends RecyclerView.ViewHolder {
    public EvaBaseViewHolder(View itemView) {
        super(itemView);
    }
}
