package com.mivaro.service.ebuy.service.location.localization;

import java.io.Serializable;

/**
 * A store and its distance in metres from the last located position.
 */
public class StoreAndDistance implements Serializable {

    private static final long serialVersionUID = 1L;

    public String storeCode;
    public String storeName;
    public double latitude;
    public double longitude;
    public double distance;
}
