package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Which e-buy coupon to take; handed on to the coupon service that is registered.
 */
public class GetEbuyCouponParams {
}
