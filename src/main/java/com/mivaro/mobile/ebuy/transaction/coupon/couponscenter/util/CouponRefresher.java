/*
 * Sends an in-process broadcast through the application-wide LocalBroadcastManager, so only
 * receivers registered in this app hear it.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

/**
 * 刷新我的优惠券列表：发出 COUPON_RECEIVE 本地广播，可用券列表收到后重新加载
 */
public class CouponRefresher {

    /**
     * Receivers must filter on this exact action string.
     */
    public static final String ACTION_COUPON_RECEIVE = "COUPON_RECEIVE";

    /**
     * Each call sends a new intent with no extras.
     */
    public void refresh() {
        Intent intent = new Intent(ACTION_COUPON_RECEIVE);
        LocalBroadcastManager.getInstance(TransactionApplication.getApplication()).sendBroadcast(intent);
    }
}
