/*
 * Plain serializable holder for coupon data with no parsing or logic of its own, so outside code
 * fills and reads every field. Every field starts as null except isReceiveCoupon, which starts
 * false.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;
import java.util.List;

public class CouponModel implements Serializable {
    /**
     * 优惠券ID
     */
    public String couponRuleId;
    public String actType;

    /**
     * 直连h5url
     */
    public String applink;
    public String actKey;
    /**
     * 优惠券面额
     */
    public String parValue;
    public String handwork;
    public String couponType;
    /**
     * 抵价券金额
     */
    public String couponAmount;
    public boolean isReceiveCoupon = false;

    public String actDesc;
    public String actId;

    /**
     * Left null until assigned, since no list is created here.
     */
    public List<String> showPicUrlList;
    public String progress;
    public String recValue;
    public String couponScore;

    public String couponRuleStartTime;
    public String couponRuleEndTime;
    public String startTimeStr;
    public String endTimeStr;
    public String valueType;
    public String rewardsDesc;
    public String shopCode;
    public String actPicUrl;
}
