/*
 * Asks the order service to resend the card message for one order item. setParams must be called
 * before the request is built, because getRequestBody sends the stored order and item ids.
 * parseResponse reports the retCode outcome to the CartBaseTask statistics hooks and returns
 * errMsg in a result flagged true either way.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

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

public class SendCardMessageTask extends CartBaseTask {
    private String orderId;
    private String orderItemId;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public SendCardMessageTask(String page, Context context) {
        super(R.string.send_pasword_again);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, page, "ofs-cfkm-10049", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Neither id is checked; null values go straight into the request pairs.
     */
    public void setParams(String orderId, String orderItemId) {
        this.orderId = orderId;
        this.orderItemId = orderItemId;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/onlineOrder/sendPptvCardMessage.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("omsOrderId", orderId));
        nvps.add(new BasicNameValuePair("omsOrderItemId", orderItemId));
        return nvps;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The flag is true even when retCode is not "0", so the outcome can be told apart only
        // through the errMsg text, which is an empty string when absent.
        return new BasicNetResult(true, errMsg);
    }
}
