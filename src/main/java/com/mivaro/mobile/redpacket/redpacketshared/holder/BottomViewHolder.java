/*
 * Plain holder that wraps the footer view as it is and binds no data.
 */
package com.mivaro.mobile.redpacket.redpacketshared.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomViewHolder extends RecyclerView.ViewHolder {

    public BottomViewHolder(View itemView) {
        super(itemView);
    }
}
