package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * A contract phone order's number and plan: the chosen number, the plan and its details, and the monthly fee label.
 */
public class OrderContractPhoneInfo {
    public String selectedNum;
    public String setMealName;
    public String setMealInfo;
    public String monthlyFeeName;

    public OrderContractPhoneInfo(JSONObject jsonObject) {
        selectedNum = jsonObject.optString("selectedNum");
        setMealName = jsonObject.optString("setMealName");
        setMealInfo = jsonObject.optString("setMealInfo");
        monthlyFeeName = jsonObject.optString("monthlyFeeName");
    }
}
