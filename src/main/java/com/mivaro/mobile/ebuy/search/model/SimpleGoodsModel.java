/*
 * Plain serializable goods record with no constructor or parsing logic, so the caller sets every
 * field and each starts as null. Values that look numeric, such as price, discount and salesCount,
 * are kept as strings, so any arithmetic needs parsing by the reader.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;

public class SimpleGoodsModel implements Serializable {
    public String sugGoodsCode;   //商品SKU码
    public String sugGoodsId;     //商品ID
    public String sugGoodsName;   //商品名称
    public String sugGoodsDes;
    public String pictureUrl;     //图片地址
    public String refPrice;
    public String price;
    public String supplierCode;
    public String shopCode;
    public String shopName;
    public String brandName;
    public String brandLogo;
    public String promotionInfo;

    public String discount;       //折扣值
    public String promotionId;     // 促销ID
    public String promotionType;   // 促销类型

    public String bizType;
    public String productType;
    public String salesCount;
    public String vendorId;
    public String catgroupId;
}
