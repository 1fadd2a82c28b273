/*
 * Holds one coupon reward as plain strings, including amounts and start and end times, plus a list
 * of linked activities, and exposes them only through getters. No setter or constructor here
 * assigns any field, so each getter returns null until the fields are filled by code outside these
 * methods. Nothing is parsed or checked.
 */
package com.mivaro.mobile.yunxin.view.floating;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CouponRewardInfo {

    /**
     * Hook consulted by the patching library. It is not part of the coupon data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String shopCode;
    private String activitySecretKey;
    private String couponName;
    private String couponRulesId;
    private String couponType;
    private String couponValue;
    private String endTime;
    private String productCode;
    private String shopName;
    private String startTime;
    private String rewardQuantifierType;
    private String couponStatus;
    /**
     * May be null. getActivityList hands back this same list object, so changes a caller makes to
     * it are seen by this instance.
     */
    private List<CouponActivityItem> activityList;
    private String activityId;
    private String couponRulesName;

    public String getShopCode() {
        return shopCode;
    }

    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    public String getCouponRulesId() {
        return couponRulesId;
    }

    public String getProductCode() {
        return productCode;
    }


    public String getShopName() {
        return shopName;
    }


    public List<CouponActivityItem> getActivityList() {
        return activityList;
    }


    public String getCouponName() {
        return couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRewardQuantifierType() {
        return rewardQuantifierType;
    }

    public String getCouponType() {
        return couponType;
    }


    public String getEndTime() {
        return endTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCouponRulesName() {
        return couponRulesName;
    }

    /**
     * One activity linked to the coupon: a display name, a target link and an image link, all kept
     * as unparsed strings.
     */
    public static class CouponActivityItem {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String activityName;
        private String activityUrl;
        private String imageUrl;

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getActivityName() {
            return activityName;
        }


        public String getImageUrl() {
            return imageUrl;
        }

    }
}
