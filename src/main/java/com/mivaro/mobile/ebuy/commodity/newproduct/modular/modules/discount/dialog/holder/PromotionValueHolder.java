/*
 * Holds one discount-list row whose view must itself be a PromotionValueView; the constructor
 * casts it once and keeps it in valueView, and any other view type fails the cast.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder;

import android.view.View;

import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountViewHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.PromotionValueView;

public class PromotionValueHolder extends DiscountViewHolder {

    public PromotionValueView valueView;

    public PromotionValueHolder(View view) {
        super(view);
        valueView = (PromotionValueView) view;
    }
}
