/*
 * Queries a customer's order list between a begin date and an end date and delivers it as an
 * OrderListDTO. The constructor chooses the output: one takes a Handler, which receives a Message,
 * and the other takes a callback. Each constructor sets only one of the two, so the other stays
 * null and is skipped. queryOrderListByCustNum starts a new OrderListByCustNumTask per call, and
 * the shared listener sends both success and failure through sendResult.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.OrderListDTO;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.OrderListByCustNumTask;

/**
 * 根据用户名查询用户订单列表
 */

public class QueryCrmOrderListByCustNumProcessor {

    private Context context;
    private Handler handler;
    private OrderListDtoCallback callback;

    public QueryCrmOrderListByCustNumProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public QueryCrmOrderListByCustNumProcessor(Context context, OrderListDtoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void queryOrderListByCustNum(String customNum, String beginDate, String endDate) {
        final OrderListByCustNumTask orderListTask = new OrderListByCustNumTask(context);
        orderListTask.setOnResultListener(resultListener);
        orderListTask.setParams(customNum, beginDate, endDate);
        SuningLog.i("QueryCrmOrderListByCustNumProcessor", "_fun#post:task = " + orderListTask);
        orderListTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        orderListTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                CommonNetResult result = (CommonNetResult) suningNetResult;
                OrderListDTO orderInfoEntityList = null;
                if (result != null) {
                    orderInfoEntityList = (OrderListDTO) result.getData();
                }
                SuningLog.i("QueryCrmOrderListByCustNumProcessor", "_fun#onResult:result success , orderList : " + orderInfoEntityList);
                // The success code 458791 is sent even when the data is null, so only the
                // what-code tells this case apart from failure.
                sendResult(458791, orderInfoEntityList);

            } else {
                SuningLog.w("QueryCrmOrderListByCustNumProcessor", "_fun#onResult:suningNetResult is null");
                // On failure, code 458792 is sent with a null obj.
                sendResult(458792, null);
            }
        }
    };

    /**
     * Delivers to the Handler first and then to the callback. A new Message is built for each
     * result, with the code in what and the DTO in obj. If both outputs are null, the result is
     * dropped.
     */
    private void sendResult(int what, OrderListDTO list) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = list;
            handler.sendMessage(msg);
        }
        if(callback!=null){
            callback.onOrderList(list);
        }
    }

    /**
     * order is null on failure, and can also be null on a success with no data.
     */
    public interface OrderListDtoCallback {
        void onOrderList(OrderListDTO order);
    }
}
