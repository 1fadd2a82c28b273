/*
 * Holds one discount-list row whose view must itself be a TextView; the constructor casts it into
 * textView, and any other view type fails.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder;

import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountViewHolder;

public class TextHolder extends DiscountViewHolder {

    public TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
