/*
 * Holds one selectable card's number, type code, name and payment amount as strings, all filled by
 * the package-private constructor from the same-named keys of a JSON object through readString.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * description: 我的低价 支持的卡列表
 */
public class CardPayInfo extends JsonModel {
    String cardNo;
    // 1-系统预设卡  2-禾又卡  3-礼品卡
    private String cardType;
    // 卡名称
    private String cardName;
    // 金额
    private String payAmount;

    CardPayInfo(JSONObject json) {
        cardNo = readString(json, "cardNo");
        cardType = readString(json, "cardType");
        cardName = readString(json, "cardName");
        payAmount = readString(json, "payAmount");
    }
}
