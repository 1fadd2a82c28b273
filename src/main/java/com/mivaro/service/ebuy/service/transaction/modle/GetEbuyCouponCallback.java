package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told how using an e-buy coupon ended; returning true means the caller handled the message.
 */
public interface GetEbuyCouponCallback {
    boolean success(String message);

    boolean fail(String errorCode, String errorMessage);
}
