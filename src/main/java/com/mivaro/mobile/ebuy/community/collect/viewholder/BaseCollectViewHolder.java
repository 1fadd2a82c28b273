/*
 * Base type for the collect list's row holders: each subclass inflates its own row view and fills
 * it from a MultipleItem when bind is called.
 */
package com.mivaro.mobile.ebuy.community.collect.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public abstract class BaseCollectViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseCollectViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(MultipleItem data, int position);
}
