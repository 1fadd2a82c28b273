/*
 * Reads the cmmdtyName, cmmdtyQty and goodsPrice keys from one JSON object through parseField,
 * keeping quantity and price as strings.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 商品基础信息模型：
 * 提取商品名称（cmmdtyName）、数量（cmmdtyQty）、价格（goodsPrice）。
 */
public class CommodityInfo extends JsonModel {
    public String name;
    public String price;
    public String quantity;

    CommodityInfo(JSONObject json) {
        name = parseField(json, "cmmdtyName");
        quantity = parseField(json, "cmmdtyQty");
        price = parseField(json, "goodsPrice");
    }
}
