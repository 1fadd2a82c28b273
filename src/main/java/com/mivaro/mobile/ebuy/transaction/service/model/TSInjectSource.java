package com.mivaro.mobile.ebuy.transaction.service.model;

/**
 * The part of the app that asks the transaction service for something.
 */
public enum TSInjectSource {
    CART1, COMMODITY, CHAT
}
