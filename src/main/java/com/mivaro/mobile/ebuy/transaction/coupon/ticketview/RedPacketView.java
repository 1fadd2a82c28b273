/*
 * Declares how a red packet screen receives its packet list and a map of coupon counts keyed by
 * status string.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketview;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.RedPacketBean;

import java.util.List;
import java.util.Map;

/**
 * 获取红包页面V接口
 */

public interface RedPacketView {

    void showRedPackets(List<RedPacketBean> redPackets);

    void showCouponCounts(Map<String,String> couponCounts);
}
