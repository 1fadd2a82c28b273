/*
 * Describes one activity: its ids and description, plus its rule list, bonus list and coupon rule
 * info.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

import java.util.List;

/**
 * 活动信息
 */
public class ActivityInfoModel {

    public String activityDescription;

    public String activityId;

    public String activityTypeId;

    public List<ActivityRuleModel> activityRuleList;

    public List<BonusModel> bonusList;

    public CouponRuleModel couponRuleInfo;

}
