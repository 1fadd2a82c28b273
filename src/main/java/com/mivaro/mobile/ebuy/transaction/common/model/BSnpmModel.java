package com.mivaro.mobile.ebuy.transaction.common.model;

/**
 * Base of the models whose display sends an exposure (snpm) statistics event: isExposure is set
 * once the event was sent, so it is sent once per item.
 */
public class BSnpmModel {
    public boolean isExposure;
}
