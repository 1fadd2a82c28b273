package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told how taking an e-buy coupon ended; returning true means the caller showed the outcome
 * itself.
 */
public interface GetEbuyCouponCallback {
    boolean result(GetEbuyCouponResult result);
}
