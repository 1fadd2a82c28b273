/*
 * Holds one coupon: its id, type, value, sale price, start and end times, rule text, promotion
 * label and gift list.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

import java.util.List;

/**
 * 优惠券库
 */
public class BonusModel {
    public String salesPrice;
    /**
     * 满减类别
     */
    public String couponType;

    public String bonusId;
    /**
     * 优惠券力度
     */
    public String couponValue;

    public String couponStartTime;

    public String couponEndTime;

    public String bonusRulesDesc;
    /**
     * 优惠券活动标签
     */
    public String couponPromotionLabel;

    public List<String> giftsInfo;
}
