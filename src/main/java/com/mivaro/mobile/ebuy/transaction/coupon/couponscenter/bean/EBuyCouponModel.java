/*
 * Holds one EBuy coupon activity's status: counts, remaining quantities, activity and reminder
 * status, progress and shop-follow state, all kept as strings. They are copied from a JSON object
 * or set one by one. Nothing is parsed into numbers here, so callers convert values such as
 * remainCount themselves. isAttenedShop is the only method that reads a field's meaning.
 * CouponsListStateBean keeps models of this type in its string-keyed map.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import org.json.JSONObject;

/**
 * ================================================================
 * 描述：优惠券列表页-- 存在本地的JB
 * ================================================================
 */
public class EBuyCouponModel extends BaseModel {
    private String activityId;
    private String receiveTimes;//用户领取的次数(由参与) 已领张数
    private String remainAmt;
    private String actCount;//总数
    private String nextStartTime;
    private String activityStatus;//活动状态（1:即将开始，2：领取中，3：已结束）
    private String progress;//进度条 （20%）
    private String remindStatus;//提醒状态（1：已提醒，2：未提醒）
    private String remindCounts;  // 正在提醒人数
    private String memberRemainCount;//当前时段用户剩余领取数量
    private String memberDayRemainCount;//当日用户剩余领取数量
    private String remainCount;// 当前时段券剩余数量
    /**
     * Kept as text; no method here turns it into a boolean, so callers compare the string
     * themselves.
     */
    private String isUsable;  // 是否可用  0为可用 1为不可用
    private String dayRemainCount;//当前日券剩余数量
    private String timePeriodsCount;// 时段领取总张数/1/2/1（可以领取几张）
    private String timePeriodsRemainCount;//时段剩余领取张数
    private String shopId;  // 店铺id
    /**
     * Read only through isAttenedShop or its raw getter; any value other than "1", including empty
     * or null, counts as not followed.
     */
    private String shopFavorited;   // 1:已关注店铺 其他值:未关注

    /**
     * 是否已关注店铺
     * @return true:已关注  false:未关注
     */
    public boolean isAttenedShop(){
        // Calling equals on the literal gives false for a null field as well as for empty or other
        // text, so a model built without JSON reads as not followed and never throws.
        return "1".equals(shopFavorited);
    }
    /**
     * 数据解析
     * @param obj
     */
    public EBuyCouponModel(JSONObject obj){
        if (obj == null) {
            return;
        }
        activityId = obj.optString("activityId");
        receiveTimes = obj.optString("receiveTimes");
        remainAmt = obj.optString("remainAmt");
        actCount = obj.optString("actCount");
        remainCount = obj.optString("remainCount");
        dayRemainCount = obj.optString("dayRemainCount");
        memberDayRemainCount = obj.optString("memberDayRemainCount");
        memberRemainCount = obj.optString("memberRemainCount");
        isUsable = obj.optString("isUsable");
        timePeriodsCount = obj.optString("timePeriodsCount");
        timePeriodsRemainCount = obj.optString("timePeriodsRemainCount");
        nextStartTime = obj.optString("nextStartTime");
        activityStatus = obj.optString("activityStatus");
        progress = obj.optString("progress");
        remindStatus = obj.optString("remindStatus");
        remindCounts = obj.optString("remindCounts");
        shopId = obj.optString("shopId");
        shopFavorited = obj.optString("shopFavorited");
    }

    public String getActCount() {
        return actCount;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getDayRemainCount() {
        return dayRemainCount;
    }

    public String getIsUsable() {
        return isUsable;
    }

    public String getMemberDayRemainCount() {
        return memberDayRemainCount;
    }

    public String getMemberRemainCount() {
        return memberRemainCount;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public String getProgress() {
        return progress;
    }

    public String getReceiveTimes() {
        return receiveTimes;
    }

    public String getRemainAmt() {
        return remainAmt;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public String getRemindCounts() {
        return remindCounts;
    }

    public String getRemindStatus() {
        return remindStatus;
    }

    public String getShopFavorited() {
        return shopFavorited;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTimePeriodsCount() {
        return timePeriodsCount;
    }

    public String getTimePeriodsRemainCount() {
        return timePeriodsRemainCount;
    }

    /**
     * Each setter stores the given string with no check, so passing null puts a null back into a
     * field the JSON constructor would have made empty.
     */
    public void setActCount(String actCount) {
        this.actCount = actCount;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setDayRemainCount(String dayRemainCount) {
        this.dayRemainCount = dayRemainCount;
    }

    public void setIsUsable(String isUsable) {
        this.isUsable = isUsable;
    }

    public void setMemberDayRemainCount(String memberDayRemainCount) {
        this.memberDayRemainCount = memberDayRemainCount;
    }

    public void setMemberRemainCount(String memberRemainCount) {
        this.memberRemainCount = memberRemainCount;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setReceiveTimes(String receiveTimes) {
        this.receiveTimes = receiveTimes;
    }

    public void setRemainAmt(String remainAmt) {
        this.remainAmt = remainAmt;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public void setRemindCounts(String remindCounts) {
        this.remindCounts = remindCounts;
    }

    public void setRemindStatus(String remindStatus) {
        this.remindStatus = remindStatus;
    }

    public void setShopFavorited(String shopFavorited) {
        this.shopFavorited = shopFavorited;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTimePeriodsCount(String timePeriodsCount) {
        this.timePeriodsCount = timePeriodsCount;
    }

    public void setTimePeriodsRemainCount(String timePeriodsRemainCount) {
        this.timePeriodsRemainCount = timePeriodsRemainCount;
    }

    /**
     * Leaves all fields null, unlike the JSON constructor's empty strings; isAttenedShop still
     * returns false, but every getter can return null.
     */
    public EBuyCouponModel() {
    }
}
