/*
 * Holds one order consultation's data in public fields that callers set directly: the order, its
 * product, the shop and vendor, and the page and business context. Every field is a String except
 * the three boolean flags at the end, which default to false. Strings left unset stay null.
 */
package com.mivaro.mobile.consult.model;

/**
 * Input to openOrderConsult: the order, its product and its vendor.
 */
public class OrderConsultInfo extends ConsultBaseInfo {
    public String shopCode;
    public String shopName;
    public String goodsName;
    public String factorySendFlag;
    public String orderCode;
    public String orderId;
    public String groupmember;
    public String productId;
    public String productCode;
    public String categoryCode;
    public String orderProductCode;
    public String orderProductImage;
    /**
     * Amounts and times are kept as text, so this class neither parses nor formats them.
     */
    public String orderCost;
    public String orderDatetime;
    public String orderStatus;
    public String cityName;
    public String commodityCategory;
    public String deliveryType;
    public String installType;
    public String pageSource;
    public String business;
    public String saleType;
    public String consultType;
    public String vendorCode;
    public String supplierCode;
    public String vendorName;
    public String onlineServiceId;
    public String remark;
    public String orderAmount;
    public String submitTime;
    public String transStatus;
    public String productImgUrl;
    public String itemKeys;
    public String itemValues;
    public String sourceType;
    public String vendorTypeCode;
    public boolean overseaOrder;
    public boolean isVendor;
    public boolean shopVendor;
}
