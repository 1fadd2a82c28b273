/*
 * Holds one discount-list row whose view must itself be an UnUsedCouponView; the constructor casts
 * it once into unUsedView, and any other view type fails the cast.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder;

import android.view.View;

import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountViewHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.UnUsedCouponView;

public class UnUsedCouponHolder extends DiscountViewHolder {

    public UnUsedCouponView unUsedView;

    public UnUsedCouponHolder(View view) {
        super(view);
        unUsedView = (UnUsedCouponView) view;
    }
}
