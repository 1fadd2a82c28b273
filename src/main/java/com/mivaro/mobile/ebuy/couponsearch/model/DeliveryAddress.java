package com.mivaro.mobile.ebuy.couponsearch.model;

/**
 * 收货地址
 *
 */

public class DeliveryAddress {

    public String address = "";
    public String contactName2 = "";
    public String addressType = "0";
    public String defaultFlag = "0";
    public String detailAddress = "";
    /**
     * These defaults give a filled address before any field is set; contactName and receiverName
     * still start null.
     */
    public String areaCode = "025";
    public String cityName = "江苏省南京市";
    public String streetName = "";
    public String isDefault = "0";
    public String postalCode = "";
    public String contactName;
    public String receiverName;
    /**
     * The statistics page id the page's click and exposure reports carry.
     */
    public String phone = "";
}
