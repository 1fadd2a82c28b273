/*
 * Serializable coupon record with three separate ids, display and rule text, validity dates held
 * both as Date and as preformatted strings, a coin price, a status and limits.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;
import java.util.Date;

public class CouponVo implements Serializable {

	public static final long serialVersionUID = 7779183335290824676L;

	public String id;  // 池子ID
	public String couponRuleId;  // 券规则ID
	public String couponId;   // 券ID
	public int type;
	public String name;
	public String rule;
	public Date startTime;
	public Date endTime;
	public String startTimeShow;
	public String endTimeShow;
	public int goldCoin;
	public String condition;

	/**
	 * rushPercentage and the Integer counts below are boxed and can be null, while type, status
	 * and goldCoin default to 0.
	 */
	public Float rushPercentage;
	public int status;
	public String statusDes; // 状态描述
	public Integer activityTimesLimit;  // 场次限购
	public String description; // 领券信息前的描述
	public String terminal;
	public String baseAmount;
	public String rewardAmount;  // 面额
	public Integer exchangeNum; // 兑换数量
	public Integer sendCouponNum;
}
