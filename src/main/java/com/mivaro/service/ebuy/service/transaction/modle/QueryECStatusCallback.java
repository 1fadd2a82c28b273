package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told the status of the e-buy coupon of an order.
 */
public interface QueryECStatusCallback {
    void result(boolean success, String status);
}
