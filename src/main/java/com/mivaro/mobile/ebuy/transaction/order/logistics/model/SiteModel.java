/*
 * Holds a pickup site's address, name, phone, time, store text and coordinates read with
 * optString; unlike MapIconModel it reads the camelCase keys siteX and siteY, and a null object
 * throws NullPointerException.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

public class SiteModel {
    public String siteAddress;
    public String siteName;
    public String pickUpPhone;
    public String pickUpTime;
    public String storeContent;
    public String siteX;
    public String siteY;

    public SiteModel(JSONObject object) {
        siteAddress = object.optString("siteAddress");
        siteName = object.optString("siteName");
        pickUpPhone = object.optString("pickUpPhone");
        pickUpTime = object.optString("pickUpTime");
        storeContent = object.optString("storeContent");
        siteX = object.optString("siteX");
        siteY = object.optString("siteY");
    }
}
