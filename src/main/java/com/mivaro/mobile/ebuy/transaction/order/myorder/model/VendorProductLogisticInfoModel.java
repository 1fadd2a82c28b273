/*
 * Holds one logistics entry (category code, time, description and check code), read as strings
 * from a JSON object, where missing keys give empty strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class VendorProductLogisticInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String index; // 描述分类码
    private String time; // 时间
    private String content; // 描述
    private String checkCode;

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getCheckCode() {
        return checkCode;
    }

    /**
     * Has no null check; VendorProductModel builds it only after confirming logisticInfo is a JSON
     * object.
     */
    public VendorProductLogisticInfoModel(JSONObject object) {
        index = object.optString("index");
        time = object.optString("time");
        content = object.optString("content");
        checkCode = object.optString("checkCode");
    }
}
