/*
 * Runs the paged red-packet record query by filling a QueryCashListTask with the status filter and
 * page index, tagging it for statistics under the coupon module with the red-packet fragment's
 * class name, and starting it. The listener attached afterwards calls onStart on every arriving
 * result. It then calls onSuccess only when the result succeeded and carries non-null data. A
 * failed result, or a successful one with null data, therefore ends after onStart with no further
 * callback.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.model.api.RedPacketListApi;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task.QueryCashListTask;

/**
 * 红包请求类的实现
 */

public class RedPacketListApiImpl implements RedPacketListApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void queryRedPackets(String queryStatus, String pageIndex, final ResultCallback<RedPacketListBean> resultCallback) {
        if (PatchProxy.proxy(new Object[]{queryStatus, pageIndex, resultCallback}, this, changeQuickRedirect, false, 11844, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a fresh task, so parallel page requests do not share state.
        final QueryCashListTask task = new QueryCashListTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketFragment", "cpf-yzmhb-20002", "");
        // Both values are forwarded as strings without parsing, so any format checks are left to
        // the task.
        task.setQueryType(queryStatus);
        task.setPageNum(pageIndex);
        task.execute();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11845, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This is called for both failed and successful results, before the success check.
                resultCallback.onStart();
                if (result.isSuccess()) {
                    RedPacketListBean data = (RedPacketListBean) result.getData();
                    // A successful response with null data gets no onSuccess call.
                    if (data != null) {
                        resultCallback.onSuccess(data);
                    }
                }
            }
        });
    }
}
