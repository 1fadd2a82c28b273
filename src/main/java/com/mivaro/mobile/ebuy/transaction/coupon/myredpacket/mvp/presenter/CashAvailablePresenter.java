/*
 * Drives the cash-out area of the red packet screen: queryCashInfo asks RedPacketCashApiImpl for
 * the summary and hands it to the view, and requestCashAvailable asks for the availability answer,
 * shows it and keeps its detail link for getTipDetailUrl. The view is taken from WeakViewHolder
 * once in the constructor, and the callbacks check it for null before use. The two requests are
 * independent, and getTipDetailUrl has a value only after requestCashAvailable's success callback
 * has run.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.presenter;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.WeakViewHolder;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.RedPacketCashApi;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.impl.RedPacketCashApiImpl;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.view.CashAvailableView;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAmountBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;

/**
 * 我的红包现金可兑换刷新控制器
 *
 */
public class CashAvailablePresenter extends WeakViewHolder<CashAvailableView> {
    private RedPacketCashApi api = new RedPacketCashApiImpl();
    private CashAvailableView view;
    /**
     * Holds the detail link from the last successful availability answer, not a result code; a
     * later null answer leaves the previous link in place.
     */
    private String code;

    public CashAvailablePresenter(CashAvailableView view) {
        super(view);
        // getRef is read once here and the callbacks use this copy, so the field is null only if
        // getRef returned null at construction.
        this.view = getRef();
    }

    public void queryCashInfo() {
        api.loadRedPacketSummary(new ResultCallback<CashAmountBean>() {

            @Override
            public void onSuccess(CashAmountBean bean) {
                if (view != null) {
                    view.showRedPacketSummary(bean);
                }
            }
        });
    }

    /**
     * The detail link of the last cash check; null until requestCashAvailable succeeds with a
     * non-null bean while the view is present.
     */
    public String getTipDetailUrl() {
        return code;
    }

    public void requestCashAvailable() {
        api.loadCashAvailable(new ResultCallback<CashAvailableBean>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showError();
                }

            }

            @Override
            public void onSuccess(CashAvailableBean bean) {
                if (view != null) {
                    view.showCashAvailable(bean);
                    if (bean != null) {
                        code = bean.getDetailInfo();
                    }
                }
            }
        });
    }

}
