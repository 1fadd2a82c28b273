/*
 * Declares the two red-packet cash queries, a summary delivered as CashAmountBean and the
 * available cash delivered as CashAvailableBean, each answered through the caller's
 * ResultCallback.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAmountBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;

/**
 * 红包请求类
 */

public interface RedPacketCashApi {
    void loadRedPacketSummary(ResultCallback<CashAmountBean> resultCallback);
    void loadCashAvailable(ResultCallback<CashAvailableBean> resultCallback);
}
