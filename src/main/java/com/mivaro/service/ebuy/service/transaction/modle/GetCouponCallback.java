package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told how taking a coupon ended; returning true means the caller handled the message.
 */
public interface GetCouponCallback {
    boolean success(String message);

    boolean fail(String errorCode, String errorMessage);
}
