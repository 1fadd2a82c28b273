/*
 * Copies nine plan fields from one JSON object with optString. A non-null object gives an empty
 * string for each missing key, while a null object leaves every field null.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 套餐信息模型：
 * 提取套餐名、运营商、月费、合约期等 9 个字段。
 */
public class SetMealInfo extends JsonModel {
    public String setMealName;
    public String carrierOperator;
    public String monthlyFee;
    public String contractPeriod;
    public String flowData;
    public String speechTime;
    public String messageAmount;
    public String returnFeeRule;
    public String feeDetails;

    public SetMealInfo(JSONObject obj) {
        if (obj != null) {
            setMealName = obj.optString("setMealName");
            // Here the JSON keys differ from the field names: carrieroperator is all lower case,
            // and messageAmt fills messageAmount.
            carrierOperator = obj.optString("carrieroperator");
            monthlyFee = obj.optString("monthlyFee");
            contractPeriod = obj.optString("contractPeriod");
            flowData = obj.optString("flowData");
            speechTime = obj.optString("speechTime");
            messageAmount = obj.optString("messageAmt");
            returnFeeRule = obj.optString("returnFeeRule");
            feeDetails = obj.optString("feeDetails");
        }
    }
}
