/*
 * Sends a delivery-delay confirmation and passes the server's answer to a DelayDeliveryCallback.
 * requestDelayDelivery puts its nine arguments into a parameter map under the server's key names
 * and runs a DelayDeliveryConfirmTask with resultListener. On a successful reply, the data's
 * userSelect and msgCentent go to the callback. On a failed reply, returnMsg is shown as a toast,
 * and the callback runs only when IsSelected is "1".
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.DelayDeliveryConfirmTask;
import com.mivaro.mobile.yunxin.ui.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelayDeliveryConfirmProcessor {

    private static final String TAG = "DelayDeliveryConfirmProcessor";

    private Context mContext;
    private DelayDeliveryCallback callback;

    public interface DelayDeliveryCallback {

        /**
         * businessType receives the reply's userSelect and msgContent receives its msgCentent.
         * Either is "" when the field is absent.
         */
        void success(String businessType,String msgContent);
    }

    public DelayDeliveryConfirmProcessor(Context context, DelayDeliveryCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    /**
     * Each argument is stored under the key on its line, which is not always its parameter name.
     * For example, robotId is sent as seatId, productCode as companyId and productName as chatId.
     */
    public void requestDelayDelivery(String sessionId,String orderId,String reportNumber,
                                     String storeCode,String userSelect,String robotId,
                                     String productCode,String productName,String deliveryTime){
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        params.put("reportNo", reportNumber);
        params.put("companyCode", storeCode);
        params.put("userSelect", userSelect);
        params.put("seatId", robotId);
        params.put("companyId", productCode);
        params.put("chatId", productName);
        params.put("deliveryTime", deliveryTime);
        sendDelayDeliveryRequest(params);
    }

    private void sendDelayDeliveryRequest(Map<String, String> params) {
        DelayDeliveryConfirmTask infoTask = new DelayDeliveryConfirmTask(mContext);
        infoTask.setParams(params);
        infoTask.setOnResultListener(resultListener);
        infoTask.execute();
    }

    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // With no callback or no result, neither the toast nor the callback happens.
            if(callback == null || result == null){
                return;
            }
            CommonNetResult commonNetResult = (CommonNetResult) result;
            try {
                // A null data object does nothing. Data that is not a JSONObject throws, and the
                // error is caught and logged below.
                JSONObject obj = (JSONObject) commonNetResult.getData();
                if (obj != null) {
                    // On failure the toast is shown even when returnMsg is empty. The callback
                    // runs only for the string "1" in IsSelected.
                    if (!result.isSuccess()) {
                        String returnMsg = obj.optString("returnMsg");
                        ToastHelper.showTextToast(mContext,returnMsg);
                        if ("1".equals(obj.optString("IsSelected"))) {
                            callback.success(obj.optString("userSelect"),obj.optString("msgCentent"));
                        }
                    } else {
                        callback.success(obj.optString("userSelect"),obj.optString("msgCentent"));
                    }
                }
            } catch (Exception e) {
                SuningLog.e(TAG, "_fun#new JSONObject e = " + e);
            }
        }
    };
}
