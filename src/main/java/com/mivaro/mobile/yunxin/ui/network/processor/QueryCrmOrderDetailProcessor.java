/*
 * Fetches order details for an order number and customer number and hands the list to a callback
 * fixed at construction. queryOrderDetail creates a new QueryCrmOrderDetailByOrderNumTask per call
 * and gives it both numbers and the shared listener. The listener casts a successful result to
 * CommonNetResult and passes its data on as a list of OrderInfoEntity. A null or failed result is
 * reported as a null list, so the callback sees failure and a null payload the same way.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.QueryCrmOrderDetailByOrderNumTask;

import java.util.List;

/**
 * 根据订单号查询订单详情
 */

public class QueryCrmOrderDetailProcessor {

    private Context context;
    private OrderDetailCallback callback;

    public QueryCrmOrderDetailProcessor(Context context, OrderDetailCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Each call makes its own task, so several queries can run, but all of them answer through the
     * same listener and callback.
     */
    public void queryOrderDetail(String orderId, String customNum) {
        final QueryCrmOrderDetailByOrderNumTask channelInfoQueryByIDTask = new QueryCrmOrderDetailByOrderNumTask(context);
        channelInfoQueryByIDTask.setParams(orderId, customNum);
        channelInfoQueryByIDTask.setOnResultListener(resultListener);
        SuningLog.i("QueryCrmOrderDetailByOrderNumProcessor","_fun#get task = "+channelInfoQueryByIDTask);
        channelInfoQueryByIDTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        channelInfoQueryByIDTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                CommonNetResult result = (CommonNetResult) suningNetResult;
                // Stays null when the result carries no data, which gives the callback the same
                // argument as the failure branch.
                List<OrderInfoEntity> orderList = null;
                if (result != null){
                    orderList = (List<OrderInfoEntity>) result.getData();
                }
                SuningLog.i("QueryCrmOrderDetailByOrderNumProcessor","_fun#onResult:result success , orderList : "+orderList);
                if (callback != null){
                    callback.onOrderDetail(orderList);
                }
            } else {
                SuningLog.w("QueryCrmOrderDetailByOrderNumProcessor", "_fun#onResult:suningNetResult is null");
                if (callback != null){
                    callback.onOrderDetail(null);
                }
            }
        }
    };

    /**
     * orderList is null on failure, and also on a success that carried no data.
     */
    public interface OrderDetailCallback {
        public void onOrderDetail(List<OrderInfoEntity> orderList);
    }
}
