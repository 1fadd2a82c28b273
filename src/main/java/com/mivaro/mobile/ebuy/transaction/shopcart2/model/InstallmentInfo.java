/*
 * Copies eight installment keys from one JSON object into string fields through the inherited
 * parseField, so term, rates and amounts stay as text. Any numeric conversion is left to the code
 * that reads the fields.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 分期信息模型：解析期数(stagesTerm)、费率类型(rateType)、费率(perRate)、perInterestUnabate、
 * 每期还款(perRepayAmt)、paymentPrice、loansAmount、totalRepayAmt 等字段。
 */
public class InstallmentInfo extends JsonModel {
    public String stagesTerm;
    public String loansAmount;
    public String paymentPrice;
    public String perRate;
    private String rateType;
    public String perInterestUnabate;
    public String perRepayAmt;
    private String totalRepayAmt;

    InstallmentInfo(JSONObject json) {
        stagesTerm = parseField(json, "stagesTerm");
        // rateType and totalRepayAmt are private and have no accessor in this class, so only code
        // inside the class can read them after parsing.
        rateType = parseField(json, "rateType");
        perRate = parseField(json, "perRate");
        perInterestUnabate = parseField(json, "perInterestUnabate");
        perRepayAmt = parseField(json, "perRepayAmt");
        paymentPrice = parseField(json, "paymentPrice");
        loansAmount = parseField(json, "loansAmount");
        totalRepayAmt = parseField(json, "totalRepayAmt");
    }
}
