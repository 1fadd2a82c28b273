/*
 * Reads one goods entry from a JSON object into read-only string fields exposed through getters.
 * Every value, including prices, amounts and the sales count, is kept as the raw string from the
 * JSON with no parsing or formatting, so callers must convert numbers themselves. Instances are
 * built by Cart4GoodsListModel, one per element of its goods array.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class Cart4GoodModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    //商品名称
    private String gdsName;
    //商品图片
    private String pictureUrl;
    //划线价
    private String strikeThroughPrice;
    //补差价
    private String backPrice;
    //返SP金额
    private String returnAmount;
    //销量
    private String saleNum;
    private String gdsCode;
    //门店号
    private String shopCode;
    //供应商编码
    private String supplierCode;
    //L4编码
    private String l4groupCode;
    /**
     * Held as text like the other price fields; "12.50" stays "12.50" and is never parsed here.
     */
    private String price;
    //-----产品类型
    private String productType;
    //是否定制
    private String handwork;


    /**
     * The argument must be non-null, because it is read without a check. A key missing from the
     * JSON gives an empty string, not null, so getters return "" for absent data.
     */
    public Cart4GoodModel(JSONObject jsonObject) {
        gdsName = jsonObject.optString("gdsName");
        pictureUrl = jsonObject.optString("pictureUrl");
        strikeThroughPrice = jsonObject.optString("strikeThroughPrice");
        backPrice = jsonObject.optString("backPrice");
        returnAmount = jsonObject.optString("returnAmount");
        saleNum = jsonObject.optString("saleNum");
        gdsCode = jsonObject.optString("gdsCode");
        shopCode = jsonObject.optString("shopCode");
        supplierCode = jsonObject.optString("supplierCode");
        l4groupCode = jsonObject.optString("l4groupCode");
        price = jsonObject.optString("price");
        productType = jsonObject.optString("productType");
        handwork = jsonObject.optString("handwork");
    }

    public String getGdsName() {
        return gdsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getStrikeThroughPrice() {
        return strikeThroughPrice;
    }

    public String getBackPrice() {
        return backPrice;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getGdsCode() {
        return gdsCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getL4groupCode() {
        return l4groupCode;
    }

    public String getPrice() {
        return price;
    }

    public String getProductType() {
        return productType;
    }

    public String getHandwork() {
        return handwork;
    }
}
