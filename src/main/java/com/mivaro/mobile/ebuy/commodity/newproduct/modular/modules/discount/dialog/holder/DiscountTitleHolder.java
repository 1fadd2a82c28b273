/*
 * Holds one discount-list row whose item view must itself be a DiscountTitleView; the constructor
 * casts it once, so any other view type fails with ClassCastException.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder;

import android.view.View;

import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountViewHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.DiscountTitleView;

public class DiscountTitleHolder extends DiscountViewHolder {

    public DiscountTitleView titleView;

    public DiscountTitleHolder(View itemView) {
        super(itemView);
        titleView = (DiscountTitleView) itemView;
    }

}
