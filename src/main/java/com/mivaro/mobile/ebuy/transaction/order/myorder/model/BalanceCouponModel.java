package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * Whether an unpaid order can still use balance coupons (queryCouponUsable). A non-empty cart2No
 * means the order is paid again through that checkout (cart2) instead of paying it directly.
 */
public class BalanceCouponModel extends MyOrderBaseModel {
    public String cart2No;

    public BalanceCouponModel(JSONObject jsonObject) {
        cart2No = getString(jsonObject, "cart2No");
    }
}
