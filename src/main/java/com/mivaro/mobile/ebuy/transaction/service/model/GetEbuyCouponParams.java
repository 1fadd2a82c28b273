/*
 * Carries the inputs of one coupon claim to ICouponService, whose getEbuyCoupon and getBatchCoupon
 * overloads each take it as their params argument. Nothing is checked or defaulted here: every
 * reference field stays null and couponType stays 0 until its setter runs, so readers must allow
 * for unset values. The getters hand back exactly what was stored.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.ActivityInfo;

import java.util.ArrayList;

/**
 * Which coupon to take (activity id and key, or the activities of a batch), for whom (caller,
 * source, city) and the answers of the checks the server asked for (slider token, SMS code,
 * image code and its uuid).
 */
public class GetEbuyCouponParams {
    private String actId;
    private String actKey;
    private String couponGetSource;
    private String callerId;
    /**
     * Read against the CouponType constants; the default 0 matches none of TYPE_CLOUD (1),
     * TYPE_FINANCE (2) or TYPE_INTEREST (3).
     */
    private int couponType;
    private String modeClassName;
    private String cityId;
    private String sourceId;
    private String bonusTrigerId;
    private String sliderToken;
    private String smsCode;
    private String vcsCode;
    /**
     * Goes with vcsCode, the same pair CouponServiceTask.setVcsCode takes together.
     */
    private String uuid;
    private String callerCode;
    /**
     * The activities of a batch claim; setActivityInfos stores the caller's own list, so later
     * changes the caller makes to that list show through getActivityInfos.
     */
    private ArrayList<ActivityInfo> activityInfos;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public String getCouponGetSource() {
        return couponGetSource;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getModeClassName() {
        return modeClassName;
    }

    public void setModeClassName(String modeClassName) {
        this.modeClassName = modeClassName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getBonusTrigerId() {
        return bonusTrigerId;
    }

    public void setBonusTrigerId(String bonusTrigerId) {
        this.bonusTrigerId = bonusTrigerId;
    }

    public String getSliderToken() {
        return sliderToken;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getVcsCode() {
        return vcsCode;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCallerCode() {
        return callerCode;
    }

    public void setCallerCode(String callerCode) {
        this.callerCode = callerCode;
    }

    public ArrayList<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(ArrayList<ActivityInfo> activityInfos) {
        this.activityInfos = activityInfos;
    }
}
