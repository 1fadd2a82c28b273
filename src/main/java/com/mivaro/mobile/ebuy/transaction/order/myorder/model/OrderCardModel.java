/*
 * Holds one card attached to an order (number, key, status, end time and gameCardFlag), each read
 * as a string from a JSON object. Missing keys become empty strings through optString, so no
 * getter returns null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderCardModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cardNo;
    private String cardKey;
    private String cardStatus;
    private String endTime;
    private String gameCardFlag;

    public OrderCardModel(JSONObject jsonObj) {
        cardNo = jsonObj.optString("cardNo");
        cardKey = jsonObj.optString("cardKey");
        cardStatus = jsonObj.optString("cardStatus");
        endTime = jsonObj.optString("endTime");
        gameCardFlag = jsonObj.optString("gameCardFlag");
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardKey() {
        return cardKey;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGameCardFlag() {
        return gameCardFlag;
    }

}
