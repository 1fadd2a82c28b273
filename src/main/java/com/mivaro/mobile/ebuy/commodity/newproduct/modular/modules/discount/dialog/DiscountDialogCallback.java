/*
 * Contract through which the list adapter and row builder reach the dialog: they obtain a
 * CouponClaimer and the shared helpers, and hand built rows back through updateList.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog;

import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon.CouponClaimer;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.CouponActionHelper;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.DiscountStyleHelper;

import java.util.List;

public interface DiscountDialogCallback {

    /**
     * DiscountDialog's implementation returns a new claimer on each call.
     */
    CouponClaimer getCouponPresenter();


    void updateList(List<Object> items);


    CouponActionHelper getCouponActionHelper();


    DiscountStyleHelper getDiscountStyleHelper();

}
