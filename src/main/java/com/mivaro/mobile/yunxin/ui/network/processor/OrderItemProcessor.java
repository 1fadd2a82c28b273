/*
 * Queries an order item by its item id and member code and passes the returned string to
 * OrderItemCallback. queryOrderItem puts both values in a map, and postParams runs a
 * CreateDuplicateTask with that map and resultListener. Only a non-null result with non-empty
 * String data reaches the callback. isSuccess is not checked, and a null result or empty data
 * produces no call at all.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.CreateDuplicateTask;

import java.util.HashMap;
import java.util.Map;

public class OrderItemProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private OrderItemCallback callback;
    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23482, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result == null) {
                return;
            }
            CommonNetResult netResult = (CommonNetResult) result;
            // The cast is outside any try, so data that is not a String throws ClassCastException
            // inside the listener.
            String data = (String) netResult.getData();
            if (!TextUtils.isEmpty(data)) {
                if (callback != null) {
                    callback.onDataReceived(data);
                }
            }
        }
    };

    public OrderItemProcessor(Context context, OrderItemCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    /**
     * 请求数据
     *
     * @param omsOrderItemId
     * @param memberCode
     */
    public void queryOrderItem(String omsOrderItemId, String memberCode) {
        if (PatchProxy.proxy(new Object[]{omsOrderItemId, memberCode}, this, changeQuickRedirect, false, 23480, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // HashMap accepts nulls, so null ids are put as they are and passed on to the task.
        params.put("omsOrderItemId", omsOrderItemId);
        params.put("memberCode", memberCode);
        postParams(params);
    }

    private void postParams(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 23481, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new task is built on each query, and every query reports through the shared listener
        // and callback.
        CreateDuplicateTask task = new CreateDuplicateTask(mContext);
        task.setParams(params);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    public interface OrderItemCallback {
        void onDataReceived(String data);
    }
}
