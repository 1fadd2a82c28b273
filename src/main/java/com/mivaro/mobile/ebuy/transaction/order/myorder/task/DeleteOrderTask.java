/*
 * Deletes one order and reports the outcome as a string that carries the order id. setParams
 * stores orderId and status, and getRequestBody sends them with a fixed storeId. The JSON reply
 * reaches parseResponse through onNetResponse.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 删除订单
 */
public class DeleteOrderTask extends CartBaseTask {

    private String orderId;
    private String status;

    public DeleteOrderTask(String pageName, Context context) {
        super(R.string.order_item_delete);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddscdd-10006",
                context.getString(R.string.ts_order_sys_or_net_errors));
    }


    public void setParams(String orderId, String status) {
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v1/onlineOrder/deleteOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> nvps = new ArrayList<>();

        // Only the order id, the status given to setParams and storeId are sent; unlike the cancel
        // task there is no catalogId or device token.
        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("status", status));
        nvps.add(new BasicNameValuePair("storeId", "10052"));

        return nvps;
    }

    /**
     * The result is always flagged true, and its data is the outcome, then "_", then orderId.
     * Success keeps "1". On failure, errorCode "5015" or "DO001" to "DO003" is kept as is, any
     * other non-empty code becomes "DO004", and an empty code leaves "1". Example: errorCode
     * "DO007" for order "123" yields "DO004_123".
     */
    public SuningNetResult parseResponse(JSONObject obj) {
        String flag = obj.optString("isSuccess");
        String result = "1";

        if ("1".equals(flag)) {
            onResponsSuccess();
        } else {
            String msg = obj.optString("errorCode");
            if (!TextUtils.isEmpty(msg)) {
                if ("5015".equals(msg)) {

                    result = "5015";
                } else if ("DO001".equals(msg)) {
                    result = "DO001";
                } else if ("DO002".equals(msg)) {
                    result = "DO002";
                } else if ("DO003".equals(msg)) {
                    result = "DO003";
                } else {
                    result = "DO004";
                }
            }
            // The error code fills both the code and the message argument, since this reply's
            // message field is not read.
            onResponsFail(msg, msg);
        }

        return new BasicNetResult(true, result + "_" + orderId);
    }


    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
