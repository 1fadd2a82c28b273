/*
 * Holds one reviewable order item, read once from a JSON object in the constructor and kept in
 * final fields. Every field uses JSONObject's opt getters, so missing keys never throw. A missing
 * string becomes an empty string, and a missing or non-numeric double becomes NaN.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2;

import org.json.JSONObject;

public class ShopOrderInfo {
    public final String shopId;
    /**
     * Boxed, but never null when built here. A missing value is stored as NaN, so check it with
     * isNaN rather than against null.
     */
    public final Double score;
    public final Double orderShowScore;
    public final String omsOrderId;
    public final String omsOrderItemId;
    public final String partNumber;
    public final String catentryName;
    public final String orderItemId;
    public final String supplierName;
    public final String reviewFlag;
    public final String onlineFlag;
    public final String leftReviewDay;
    public final String isGiftOfReviewActivity;
    public final String ruleDesc;
    public final String shopType;
    public final String orderType;
    public final String shopIconUrl;
    public final String shopName;
    public final Double rewardCount;
    public final String rewardType;
    public final String imageUrl;
    /**
     * Primitive, unlike the other numeric fields, and NaN when the key is absent.
     */
    public final double cloudDiamond;
    public final String returnAmount;
    public final String evaluationGiftName;
    public final String rewardContent;
    /**
     * obj must be non-null, or the first optString call throws a NullPointerException.
     */
    public ShopOrderInfo(JSONObject obj) {
        shopId = obj.optString("shopId");
        score = obj.optDouble("score");
        orderShowScore = obj.optDouble("orderShowScore");
        // The JSON keys here are lowercase "omsorderId" and "omsorderItemId", unlike the field
        // names.
        omsOrderId = obj.optString("omsorderId");
        omsOrderItemId = obj.optString("omsorderItemId");
        partNumber = obj.optString("partNumber");
        catentryName = obj.optString("catentryName");
        orderItemId = obj.optString("orderItemId");
        supplierName = obj.optString("supplierName");
        reviewFlag = obj.optString("reviewFlag");
        // Read from the key "orderOnlineFlag".
        onlineFlag = obj.optString("orderOnlineFlag");
        leftReviewDay = obj.optString("leftReviewDay");
        isGiftOfReviewActivity = obj.optString("isGiftOfReviewActivity");
        ruleDesc = obj.optString("ruleDesc");
        shopType = obj.optString("shopType");
        orderType = obj.optString("orderType");
        // Read from "shopIcon", and imageUrl below from "productImgUrl".
        shopIconUrl = obj.optString("shopIcon");
        shopName = obj.optString("shopName");
        rewardCount = obj.optDouble("rewardCount");
        rewardType = obj.optString("rewardType");
        imageUrl = obj.optString("productImgUrl");
        cloudDiamond = obj.optDouble("cloudDiamond");
        returnAmount = obj.optString("returnAmount");
        evaluationGiftName = obj.optString("evaluationGiftName");
        rewardContent = obj.optString("rewardContent");
    }
}
