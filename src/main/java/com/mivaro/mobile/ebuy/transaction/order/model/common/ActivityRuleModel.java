/*
 * Holds one discount formula: base and reward amounts with their quantifier types, add-up type,
 * single cap, scope and floor, all as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

/**
 * 优惠金额计算公式
 */
public class ActivityRuleModel {

    public String baseAmount;

    public String rewardAmount;

    public String baseQuantifierType;

    public String rewardQuantifierType;

    public String baseAddUpType;

    public String singleMaxRewardAmount;

    public String scopeType;

    public String floor;

}
