/*
 * Serves both cash queries the same way. Each builds a network task, tags it for statistics under
 * the coupon module with the red-packet activity's class name and its own code, starts it, and
 * then attaches a listener that casts the result data to the expected bean. loadRedPacketSummary
 * reports only successful results and never calls onStart, so a failed request produces no
 * callback at all. loadCashAvailable calls onStart whenever a result arrives, failed or not, and
 * follows it with onSuccess only on success. Each call creates its own task.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAmountBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.RedPacketCashApi;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task.QueryCashAmountTask;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task.QueryCashAvailableTask;

/**
 * 红包请求类的实现类
 */

public class RedPacketCashApiImpl implements RedPacketCashApi {
    /**
     * Static redirect handle passed to PatchProxy by both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadRedPacketSummary(final ResultCallback<CashAmountBean> resultCallback) {
        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 11840, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The last argument passed to setModuleClass is an empty string, and each query supplies
        // its own statistics code.
        final CartBaseTask task = new QueryCashAmountTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketActivity", "cpf-yzmhb-20001", "");
        task.execute();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11842, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed result is dropped silently, so callers cannot tell a failure from a
                // pending request.
                if (result.isSuccess()) {
                    // The cast relies on QueryCashAmountTask producing a CashAmountBean; null data
                    // is passed on unchecked.
                    CashAmountBean data = (CashAmountBean) result.getData();
                    resultCallback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void loadCashAvailable(final ResultCallback<CashAvailableBean> resultCallback) {
        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 11841, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final CartBaseTask task = new QueryCashAvailableTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketActivity", "cpf-yzmhb-20003", "");
        task.execute();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11843, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onStart fires only when the response comes back, not when the request is sent.
                resultCallback.onStart();
                if (result.isSuccess()) {
                    CashAvailableBean data = (CashAvailableBean) result.getData();
                    // Unlike queryRedPackets in the list API, null data still reaches onSuccess.
                    resultCallback.onSuccess(data);
                }
            }
        });
    }
}
