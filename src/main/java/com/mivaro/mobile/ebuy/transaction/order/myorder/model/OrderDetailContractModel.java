/*
 * Holds a contract phone number and its info text, both read with optString, so a missing key
 * yields an empty string rather than null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OrderDetailContractModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String contractPhoneNum;
    private String contractPhoneInfo;

    public OrderDetailContractModel(JSONObject jsonObject){
        contractPhoneNum=jsonObject.optString("contractPhoneNum");
        contractPhoneInfo=jsonObject.optString("contractPhoneInfo");
    }

    public String getContractPhoneNum() {
        return contractPhoneNum;
    }

    public String getContractPhoneInfo() {
        return contractPhoneInfo;
    }
}
