/*
 * Holds one coupon rule level: its amount, limit and level id, plus the same quantifier, add-up
 * and cap fields as ActivityRuleModel.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

/**
 * 优惠券捆绑信息
 */
public class CouponRuleBonusModel {

    public String bounsAmount;

    public String bounsLimit;

    public String levelId;

    public String preferentialDistinct;

    public String baseQuantifierType;

    public String rewardQuantifierType;

    public String baseAddUpType;

    public String singleMaxRewardAmount;

}
