/*
 * Holds the display text, time, jump address and type strings for an exchanged entry. Each is read
 * from the same-named JSON key with optString, so a missing key yields an empty string rather than
 * null. The class has no parcel support and no derived logic.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ExChangedInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String exchangedContent;// 展示文案
    private String exchangedTime;// 被转换的时间
    private String exchangedUrl;// 跳转地址
    private String exchangedType;// 是否可点击

    public ExChangedInfo(JSONObject obj) {
        this.exchangedContent = obj.optString("exchangedContent");
        this.exchangedTime = obj.optString("exchangedTime");
        this.exchangedUrl = obj.optString("exchangedUrl");
        this.exchangedType = obj.optString("exchangedType");
    }

    public String getExchangedContent() {
        return exchangedContent;
    }

    public String getExchangedTime() {
        return exchangedTime;
    }

    public String getExchangedUrl() {
        return exchangedUrl;
    }

    public String getExchangedType() {
        return exchangedType;
    }
}
