/*
 * Receives the cash-out screen's results from CashAvailablePresenter: the availability answer, the
 * red packet summary, and the error state.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.view;

import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAmountBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;

/**
 * 红包可兑换额度接口
 *
 */
public interface CashAvailableView {
    void showCashAvailable(CashAvailableBean availableBean);
    void showRedPacketSummary(CashAmountBean amountBean);
    void showError();
}
