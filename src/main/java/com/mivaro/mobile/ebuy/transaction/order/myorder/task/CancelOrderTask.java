/*
 * Builds and reads a cancel-order request for one order. The constructor registers statistics info
 * with the base task, and setParams captures the order id, reason and relation flag along with the
 * current device token. getRequestBody turns these into form pairs. onNetResponse casts the reply
 * to JSONObject and passes it to parseResponse. setParams must run before the body is built,
 * because every field stays null until then.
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
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 取消订单
 */
public class CancelOrderTask extends CartBaseTask {
    private String orderId;
    private String deviceToken;
    private String cancelReason;
    private String relationFlag;

    /**
     * The context is used only to resolve the error text passed to setModuleClass.
     */
    public CancelOrderTask(String pageName, Context context) {
        super(R.string.order_item_cancle_order);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddqxdd-10005",
                context.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setParams(String orderId, String cancelReason, String relationFlag) {
        this.orderId = orderId;
        // The token is read once here, not when the body is built, so a task reused later still
        // sends this value.
        this.deviceToken = DeviceFpManager.getToken();
        this.cancelReason = cancelReason;
        // A null or empty reason becomes "", so the cancelReason pair is always sent, with an
        // empty value when no reason was given.
        if (TextUtils.isEmpty(this.cancelReason)) {
            this.cancelReason = "";
        }
        this.relationFlag = relationFlag;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v1/onlineOrder/cancelOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("fromFlag", "orderList"));
        nvps.add(new BasicNameValuePair("dfpToken", deviceToken));
        nvps.add(new BasicNameValuePair("cancelReason", cancelReason));
        // relationFlag is optional: null or empty leaves the key out of the body entirely.
        if (!TextUtils.isEmpty(relationFlag)) {
            nvps.add(new BasicNameValuePair("relationFlag", relationFlag));
        }

        return nvps;
    }

    /**
     * The returned result is always flagged true, and the outcome is in its data. It is "1" when
     * isSuccess is "1". Any other value, including a missing isSuccess read as "", gives "-1"
     * after errorCode and errorDesc are passed to onResponsFail.
     */
    public SuningNetResult parseResponse(JSONObject obj) {
        String flag = obj.optString("isSuccess");
        String result = "";

        if ("1".equals(flag)) {
            onResponsSuccess();
            result = "1";
        } else {
            String code = obj.optString("errorCode");
            String msg = obj.optString("errorDesc");
            onResponsFail(code, msg);
            result = "-1";
        }

        return new BasicNetResult(true, result);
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
