/*
 * Reads five coupon-related text values from a JSON object once at construction and exposes them
 * only through getters, since the fields are private and have no setters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OfflineCouponInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String suningCouponText;
    private String storeCouponText;
    private String suningCouponAgeing;
    private String expireFlag;
    private String suningCouponUrl;

    /**
     * A null object leaves every field null; otherwise each key is read with optString, so a
     * missing key yields the default instead of throwing.
     */
    public OfflineCouponInfo(JSONObject object) {
        if (object != null) {
            this.suningCouponText = object.optString("suningCouponText");
            this.storeCouponText = object.optString("storeCouponText");
            this.suningCouponAgeing = object.optString("suningCouponAgeing");
            this.expireFlag = object.optString("expireFlag");
            this.suningCouponUrl = object.optString("suningCouponUrl");
        }
    }

    public String getSuningCouponText() {
        return this.suningCouponText;
    }

    public String getStoreCouponText() {
        return this.storeCouponText;
    }

    public String getSuningCouponAgeing() {
        return this.suningCouponAgeing;
    }

    public String getExpireFlag() {
        return this.expireFlag;
    }

    public String getSuningCouponUrl() {
        return this.suningCouponUrl;
    }
}
