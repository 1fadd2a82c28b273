/*
 * Pairs a coupon show type with its list of coupon rule levels.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

import java.util.List;

/**
 * 优惠券捆绑促销品信息
 */
public class CouponRuleModel {

    public String couponShowType;

    public List<CouponRuleBonusModel> couponRuleBonusList;

}
