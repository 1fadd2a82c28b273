/*
 * Holds the receive state and quota counts of an activity tied to a coupon, parsed once from an
 * org.json object. Every value is kept as the raw string from the response, including the counts,
 * amounts and the percentage. Nothing here does arithmetic on them.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

/* 券关联活动信息
 */

public class CouponActivity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityId;//活动ID
    private String isReceive;
    private String receiveTimes;//领取次数
    private String timePeriodsCount;//时段剩余数量
    private String timePeriodsRemainCount;//间隔剩余领取数量
    private String nextStartTime;//下期活动开始时间
    private String remainAmt;//剩余总额度
    private String actCount;//总领取数量
    private String remainCount;//总剩余领取数量
    private String dayRemainCount;//每日剩余领取数量
    private String memberDayRemainCount;//每日剩余量
    private String memberRemainCount;//剩余领取数量
    private String dayTimesLimit;//个人每日领取次数限制
    private String isUsable;
    private String activityStatus;//活动状态
    private String progress;//进行百分比


    /**
     * A null object leaves all sixteen fields null. Otherwise a missing key gives an empty string,
     * so callers that compare or parse these values must handle "" as well as null.
     */
    public CouponActivity(JSONObject jo) {
        if (jo != null) {
            activityId = jo.optString("activityId");
            isReceive = jo.optString("isReceive");
            receiveTimes = jo.optString("receiveTimes");
            timePeriodsCount = jo.optString("timePeriodsCount");
            timePeriodsRemainCount = jo.optString("timePeriodsRemainCount");
            nextStartTime = jo.optString("nextStartTime");
            remainAmt = jo.optString("remainAmt");
            actCount = jo.optString("actCount");
            remainCount = jo.optString("remainCount");
            dayRemainCount = jo.optString("dayRemainCount");
            memberDayRemainCount = jo.optString("memberDayRemainCount");
            memberRemainCount = jo.optString("memberRemainCount");
            dayTimesLimit = jo.optString("dayTimesLimit");
            isUsable = jo.optString("isUsable");
            activityStatus = jo.optString("activityStatus");
            progress = jo.optString("progress");
        }
    }

    /**
     * activityStatus is the one field with a getter; the other fields can be reached only through
     * serialization.
     */
    public String getActivityStatus() {
        return activityStatus;
    }
}
