/*
 * Holds the extra activity details nested under a coupon's extendInfos key. They are read once
 * from an org.json object into nine strings, eight of which have getters.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class CouponExtendInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String couponType;
    private String couponThreshold;
    private String discountValue;
    private String cgMD5Key;
    private String errChannelMsg;
    private String marketActUseType;
    private String activityId;
    private String activitySecretKey;
    private String dsInterface;

    /**
     * Coupon passes this constructor a non-null object only. A null object is still tolerated and
     * leaves every field null; missing keys give empty strings.
     */
    public CouponExtendInfo(JSONObject jo) {
        if (jo != null) {
            couponType = jo.optString("couponType");
            couponThreshold = jo.optString("couponThreshold");
            discountValue = jo.optString("discountValue");
            cgMD5Key = jo.optString("cgMD5Key");
            errChannelMsg = jo.optString("errChannelMsg");
            marketActUseType = jo.optString("marketActUseType");
            activityId = jo.optString("activityId");
            activitySecretKey = jo.optString("activitySecretKey");
            dsInterface = jo.optString("dsInterface");
        }
    }

    public String getDsInterface() {
        return dsInterface;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * 活动秘钥
     */
    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    /**
     * Returned exactly as read; nothing here checks its length or format.
     */
    public String getCgMD5Key() {
        return cgMD5Key;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getErrChannelMsg() {
        return errChannelMsg;
    }

    /**
     * discountValue stays text, so a caller doing arithmetic must parse it and handle the empty
     * string that a missing key gives.
     */
    public String getDiscountValue() {
        return discountValue;
    }

    public String getMarketActUseType() {
        return marketActUseType;
    }
}
