/*
 * Wraps a view inflated from the duang item layout, not attached to the parent, as a
 * BaseViewHolder.
 */
package com.mivaro.mobile.evaluate.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.communitygoods.R;

public class DuangViewHolder extends BaseViewHolder {
    public DuangViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_item_cmty_duang, parent, false));
    }
}
