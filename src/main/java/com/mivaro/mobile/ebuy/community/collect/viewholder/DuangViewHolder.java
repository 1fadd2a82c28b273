/*
 * Row holder that inflates the cmuty_item_collect_good_duang layout without attaching it to the
 * parent; bind ignores its item and position, so the row always shows the layout as it is defined.
 */
package com.mivaro.mobile.ebuy.community.collect.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public class DuangViewHolder extends BaseCollectViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DuangViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_item_collect_good_duang, parent, false));
    }

    @Override
    public void bind(MultipleItem data, int position) {
    }
}
