package com.mivaro.mobile.ebuy.transaction.service.model;

public enum TSInjectSource {
    CART, COMMODITY, CHAT;
}
