package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told whether an order is paid.
 */
public interface QueryPayCallback {
    void result(boolean paid, String errMsg);
}
