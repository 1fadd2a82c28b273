/*
 * Reads either a coupon or a card from JSON into one shared set of fields, choosing the key names
 * by the isCoupon flag, and reports whether the resulting type is "0".
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class CouponCardInfo extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public String number;
    public String name;
    public String amount;
    public String oldCouponType;
    public String shopCode;

    String effectiveTime;
    String expireTime;
    String useRuleDesc;

    /**
     * Coupon input fills all six public fields from coupon keys. Card input fills type, number,
     * name and amount from card keys and leaves oldCouponType and shopCode null. The time and rule
     * fields use the same keys in both cases.
     */
    CouponCardInfo(JSONObject jO, boolean isCoupon) {
        if (isCoupon) {
            type = getString(jO, "couponType");
            number = getString(jO, "couponNo");
            name = getString(jO, "couponName");
            amount = getString(jO, "usedAmount");
            oldCouponType = getString(jO, "oldCouponType");
            shopCode = getString(jO, "shopCode");
        } else {
            type = getString(jO, "cardType");
            number = getString(jO, "cardNo");
            name = getString(jO, "cardName");
            amount = getString(jO, "payAmount");
        }
        effectiveTime = getString(jO, "effectiveTime");
        expireTime = getString(jO, "expireTime");
        useRuleDesc = getString(jO, "useRuleDesc");
    }

    boolean isCouponType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15325, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return "0".equals(type);
        }
    }
}
