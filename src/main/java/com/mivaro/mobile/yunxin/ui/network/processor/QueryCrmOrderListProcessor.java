/*
 * Fetches a customer's order list by customer number and posts it to a Handler given at
 * construction. queryOrderList creates a new OrderListTask per call with the number and the shared
 * listener. On success the listener reads the data as a list of OrderInfoEntity and sends it with
 * code 458791. On a null or failed result it sends 458792 with null, and with no Handler nothing
 * is delivered.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.OrderListTask;

import java.util.List;

/**
 * 查询用户订单列表
 */

public class QueryCrmOrderListProcessor {

    private Context context;
    private Handler handler;

    public QueryCrmOrderListProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * customNum is passed to the task as given, without checks.
     */
    public void queryOrderList(String customNum) {
        final OrderListTask orderListTask = new OrderListTask(context);
        orderListTask.setOnResultListener(resultListener);
        orderListTask.setParams(customNum);
        SuningLog.i("QueryCrmOrderListProcessor","_fun#post:task = "+orderListTask);
        orderListTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        orderListTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                if (suningNetResult.isSuccess()) {
                    CommonNetResult result = (CommonNetResult) suningNetResult;
                    List<OrderInfoEntity> orderInfoEntityList = null;
                    if (result != null){
                        // The Handler receives this list as msg.obj and must cast it back to a
                        // list of OrderInfoEntity. A null here still goes out with the success
                        // code.
                        orderInfoEntityList = (List<OrderInfoEntity>) result.getData();
                    }
                    SuningLog.i("QueryCrmOrderListProcessor","_fun#onResult:result success , orderList : "+orderInfoEntityList);
                    sendResult(458791, orderInfoEntityList);
                }
            } else {
                SuningLog.w("QueryCrmOrderListProcessor", "_fun#onResult:suningNetResult is null");
                sendResult(458792, null);
            }
        }
    };

    /**
     * Builds a fresh Message each time and sends it with sendMessage, which queues it on the
     * Handler rather than handling it inline.
     */
    private void sendResult(int what, List<OrderInfoEntity> list) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = list;
            handler.sendMessage(msg);
        }
    }
}
