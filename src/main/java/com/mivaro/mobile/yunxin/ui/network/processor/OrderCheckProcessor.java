/*
 * Checks an order number with the server and returns the parsed order-check entity through an
 * OrderCheckCallback. checkOrder stores the callback and runs an OrderCheckTask. Its
 * resultListener passes on the result's data, or null when the request failed.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.OrderCheckEntitiy;
import com.mivaro.mobile.yunxin.ui.network.task.OrderCheckTask;

public class OrderCheckProcessor {
    private Context mContext;
    private OrderCheckCallback callback;

    public OrderCheckProcessor(Context mContext) {
        this.mContext = mContext;
    }

    public void checkOrder(String orderNo, OrderCheckCallback callback) {
        // The callback is held in one field. If checkOrder is called again before the first reply
        // arrives, both replies go to the newer callback.
        this.callback = callback;
        OrderCheckTask task = new OrderCheckTask(mContext);
        task.setParams(orderNo);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result == null || !result.isSuccess()) {
                SuningLog.w("OrderCheckProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.onOrderChecked(null);
                }
                return;
            } else {
                // The data is cast without a null check, so a successful reply with no data also
                // reaches the callback as null.
                OrderCheckEntitiy entitiy = (OrderCheckEntitiy) result.getData();
                if (callback != null) {
                    callback.onOrderChecked(entitiy);
                }
            }
        }
    };

    public interface OrderCheckCallback {
        void onOrderChecked(OrderCheckEntitiy bean);
    }
}
