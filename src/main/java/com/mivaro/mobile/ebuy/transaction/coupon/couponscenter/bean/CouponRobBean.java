/*
 * Describes one time slot of coupon activities. The constructor copies five string fields out of a
 * JSONObject, and the activity list is attached afterwards through setActivityList.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class CouponRobBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor does not fill this, so it stays null until setActivityList is called.
     */
    private List<CouponActivityInfo> activityList;
    private String endTime;
    private String preHotFlag;
    private String showDate;
    private String startTime;
    private String timeName;

    /**
     * A null obj leaves every field null. When a key is absent, optString returns an empty string
     * rather than null, so for {"startTime":"10:00"} startTime becomes "10:00" and the other four
     * become empty strings.
     */
    public CouponRobBean(JSONObject obj) {
        if (obj != null) {
            this.startTime = obj.optString("startTime");
            this.endTime = obj.optString("endTime");
            this.showDate = obj.optString("showDate");
            this.timeName = obj.optString("timeName");
            this.preHotFlag = obj.optString("preHotFlag");
        }
    }

    public List<CouponActivityInfo> getActivityList() {
        return this.activityList;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getPreHotFlag() {
        return this.preHotFlag;
    }

    public String getShowDate() {
        return this.showDate;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getTimeName() {
        return this.timeName;
    }

    public void setActivityList(List<CouponActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPreHotFlag(String preHotFlag) {
        this.preHotFlag = preHotFlag;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }
}
