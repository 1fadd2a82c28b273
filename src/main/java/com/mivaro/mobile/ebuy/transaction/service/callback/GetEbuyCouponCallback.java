package com.mivaro.mobile.ebuy.transaction.service.callback;

import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;

/**
 * Told how taking a coupon ended; returning true means the caller showed the outcome itself.
 */
public interface GetEbuyCouponCallback {
    boolean result(GetEbuyCouponResult result);
}
