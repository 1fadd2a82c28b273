package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Where a payment was started.
 */
public enum PayFrom {
    DEFAULT, CART, CART2, CART3, ORDER, ORDER_DETAIL, WAP, PINGO
}
