/*
 * Reads the gift details tied to a review from JSON into strings: a display flag, name, amount and
 * price.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ReviewGiftModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    //是否显示礼品信息
    private String showGiftLogisticFalg;
    //获取到的礼品名字
    private String evaluationGiftName;
    //礼品数量
    private String evaluationGiftAmount;
    //礼品价格
    private String evaluationGiftPrice;
    public ReviewGiftModel(JSONObject object) {
        showGiftLogisticFalg = object.optString("showGiftLogisticFalg");
        // Name and price use explicit fallbacks, so a missing price reads as "0.00" and can be
        // shown without an empty check; the flag and amount fall back to an empty string.
        evaluationGiftName = object.optString("evaluationGiftName","");
        evaluationGiftAmount = object.optString("evaluationGiftAmount");
        evaluationGiftPrice = object.optString("evaluationGiftPrice","0.00");
    }

    public String getShowGiftLogisticFalg() {
        return showGiftLogisticFalg;
    }

    public String getEvaluationGiftName() {
        return evaluationGiftName;
    }

    public String getEvaluationGiftAmount() {
        return evaluationGiftAmount;
    }

    public String getEvaluationGiftPrice() {
        return evaluationGiftPrice;
    }
}
