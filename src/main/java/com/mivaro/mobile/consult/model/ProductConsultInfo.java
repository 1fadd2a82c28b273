/*
 * Holds one product consultation's data in public fields that callers set directly: the product,
 * its goods, price and brand, and the shop. Strings left unset stay null, and isOwnShop defaults
 * to false.
 */
package com.mivaro.mobile.consult.model;

/**
 * Input to openProductConsult: the product and its shop.
 */
public class ProductConsultInfo extends ConsultBaseInfo {
    public String shopCode;
    public String shopName;
    public boolean isOwnShop;
    public String factorySendFlag;
    public String b2cGroupId;
    public String groupmember;
    public String classCode;
    public String productUrl;
    public String productId;
    public String productCode;
    public String productName;
    public String productType;
    public String skuId;
    public String goodsName;
    public String goodsPrice;
    public String brandId;
}
