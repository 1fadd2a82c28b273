/*
 * Serializable record for one suggested goods item that holds text fields only. It has no parsing
 * or logic, so the code that builds it sets each field. Every price, including vipPrice, is a
 * string that stays null until assigned.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;

public class SuggestGoodsModel implements Serializable {
    public String sugGoodsCode;   //商品SKU码
    public String sugGoodsName;   //商品名称
    public String pictureUrl;     //图片地址
    public String refPrice;       //参考价
    public String price;          //现价
    public String vipPrice;          //VIP现价
    public String picVersion;
    public String shopCode;       //店铺编号
    public String salesIndex;
    public String singleSales;
    public String priceType;
    public String flag;
    public String catGroupId;   //商品类型ID
    public String productType;
    public String promotionInfo;
    public String promotionId;     // 促销ID
    public String promotionType;   // 促销类型
    public String priceKey;
    public String brand;
    //手写
    public String handwork;

    //供应商编码
    public String supplierCode;
}
