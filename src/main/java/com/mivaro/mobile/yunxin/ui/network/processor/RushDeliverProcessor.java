/*
 * Submits a rush-delivery request built from an order line's logistics fields and returns the
 * dialog in the reply to a DeliverCallback. requestUrgeLogistic flattens the request into a string
 * map, submitParams wraps that map in a task, and the shared result listener parses the reply's
 * dialog object with Gson. The callback interface has a single method, so a reply without a usable
 * dialog produces no call at all.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.RushDeliverTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 催送货业务
 */

public class RushDeliverProcessor {

    private static final String TAG = "RushDeliverProcessor";

    private Context mContext;

    private DeliverCallback listener;

    public RushDeliverProcessor(Context mContext , DeliverCallback listener) {
        this.mContext = mContext;
        this.listener = listener;
    }


    /**
     * urgeLogisticObj must be non-null because each getter is called on it. Null field values go
     * into the HashMap as they are.
     */
    public void requestUrgeLogistic(String customerNo, String consultCategory, String serviceCode, Template2MsgEntity.UrgeLogisticObj urgeLogisticObj) {
        Map<String, String> param = new HashMap<>();
        param.put("deliveryId", urgeLogisticObj.getDeliveryId());
        param.put("omsOrderItemId", urgeLogisticObj.getOmsOrderItemId());
        param.put("custNum", customerNo);
        // The customer number fills both the custNum and opreater keys.
        param.put("opreater", customerNo);
        param.put("b2cOrderId", urgeLogisticObj.getB2cOrderId());
        param.put("property", urgeLogisticObj.getProperty());
        param.put("serviceCode", serviceCode);
        param.put("consultCategory", consultCategory);
        param.put("customerName", urgeLogisticObj.getCustomerName());
        param.put("customerMobileNum", urgeLogisticObj.getCustomerMobileNum());
        param.put("address", urgeLogisticObj.getAddress());
        // The remark is a fixed text describing the rush-delivery service.
        param.put("remark", "催送货服务");
        submitParams(param);
    }

    /**
     * A fresh task is created for each submission, and no page name is set on it.
     */
    private void submitParams(Map<String, String> param) {
        RushDeliverTask task = new RushDeliverTask(mContext);
        task.setParams(param);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A missing listener or result ends silently, with no callback.
            if(listener == null || result == null) {
                return;
            }
            CommonNetResult netResult = (CommonNetResult) result;
            try {
                // The data is expected to be a JSONObject. A cast or Gson parse failure is caught
                // and logged below. When the dialog key is absent, optJSONObject returns null and
                // nothing is reported.
                JSONObject jsonObject = ((JSONObject) netResult.getData()).optJSONObject("dialog");
                if (jsonObject != null) {
                    Template2MsgEntity.Dialog dialog = new Gson().fromJson(jsonObject.toString(), Template2MsgEntity.Dialog.class);
                    if (dialog != null) {
                        listener.onDialogLoaded(dialog);
                    }
                }
            } catch (Exception e){
                SuningLog.e(TAG,"_fun#new JSONObject e = " + e);
            }
        }
    };

    public interface DeliverCallback {
        void onDialogLoaded(Template2MsgEntity.Dialog dialog);
    }
}
