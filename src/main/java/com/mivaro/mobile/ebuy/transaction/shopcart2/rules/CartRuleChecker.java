/*
 * Reports whether a cart's coupon module flag is off, and offers a separate helper that negates a
 * boolean.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.rules;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

public class CartRuleChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int index = 0;

    public CartRuleChecker() {
    }

    /**
     * Returns true exactly when the cart head reports the coupon module flag off. state and its
     * cartHead must both be non-null.
     */
    public boolean isEligible(Cart2Model state) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 14447, new Class[]{Cart2Model.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (state.cartHead.isCouponModuleFlagOff()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Plain negation: invert(true) is false.
     */
    public boolean invert(boolean eligible) {
        return !eligible;
    }
}
