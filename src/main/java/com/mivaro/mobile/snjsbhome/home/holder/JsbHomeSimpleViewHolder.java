/*
 * ViewHolder that only wraps its item view and binds no data.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.view.View;

public class JsbHomeSimpleViewHolder extends JsbHomeBaseViewHolder {
    public JsbHomeSimpleViewHolder(View itemView) {
        super(itemView);
    }
}
