package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The page asking for an e-buy coupon's status.
 */
public enum QueryECStatusPage {
    CART2, ORDER
}
