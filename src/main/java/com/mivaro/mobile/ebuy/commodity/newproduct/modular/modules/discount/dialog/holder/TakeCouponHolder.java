/*
 * Holds one discount-list row whose view must itself be a TakeCouponView; the constructor casts it
 * once into the final takeCouponView, and any other view type fails the cast.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.holder;

import android.view.View;

import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon.TakeCouponView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountViewHolder;

public class TakeCouponHolder extends DiscountViewHolder {

    public final TakeCouponView takeCouponView;

    public TakeCouponHolder(View view) {
        super(view);
        takeCouponView = (TakeCouponView) view;
    }
}
