/*
 * Two no-argument callbacks, for taking coupons and refreshing them.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.listener;

public interface CouponListener {

    void onCouponTake();

    void onCouponRefresh();
}
