/*
 * Serializable red-packet record with the same fields as CouponVo, except that it carries id but
 * no couponRuleId or couponId.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;
import java.util.Date;

public class RedPacketVo implements Serializable {

	public static final long serialVersionUID = -5357311650349633942L;

	public String id;  // 池子ID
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
	 * rushPercentage and the Integer counts below can be null; the int fields default to 0 when
	 * unset.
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
