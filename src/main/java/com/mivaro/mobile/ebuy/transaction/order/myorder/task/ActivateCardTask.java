/*
 * Sends one order id to the order service's card-activation endpoint and turns the JSON reply into
 * a result. The base task builds the call from getUrl and getRequestBody, then passes the reply to
 * onNetResponse, which casts it to a JSONObject and hands it to parseResponse. onNetErrorResponse
 * covers transport errors. On success the result carries the server's tip text. On failure the
 * code and message go to onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivateCardTask extends CartBaseTask {
    /**
     * Set once in the constructor and sent unchanged as the orderId parameter.
     */
    private String orderId;

    public ActivateCardTask(String orderId) {
        super(R.string.ts_order_terminal_model);
        this.orderId = orderId;
        // Files this task's statistics under the order module, the order detail page name and its
        // own event code, with an empty failure text.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity", "ofs-activateCard-20092", "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error returns the single-string result that the failure paths use, with an
        // empty message, and does not call onResponsFail.
        return new BasicNetResult("");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/activeCard.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The key sent is "orderId". A null id is added as it is, with no check.
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        params.add(new BasicNameValuePair("clientType", "android"));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        // optString returns "" for a missing key, so a reply with no retCode takes the failure
        // branch, as does any code other than exactly "0".
        if ("0".equals(retCode)) {
            return new BasicNetResult(true, response.optString("tip"));

        } else {
            String errMsg = response.optString("errMsg");
            onResponsFail(retCode, errMsg);
            // The returned failure message is read from "tip". errMsg only goes to onResponsFail,
            // so a reply with no tip gives an empty message.
            return new BasicNetResult(response.optString("tip"));
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }
}
