/*
 * Sends an order id and the SMS code the user entered to the order service's verification
 * endpoint. On success the result carries the cardKeyUrl string from the reply. On failure it
 * reports retCode and errMsg through onResponsFail and returns the "tips" text. The code should
 * come from a send made with SmsCodeSendTask.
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

public class SmsCodeVerifyTask extends CartBaseTask {
    /**
     * Both values are fixed at construction and sent as given, so a new task is needed for each
     * entered code.
     */
    private String orderId;
    private String checkCode;

    public SmsCodeVerifyTask(String orderId, String checkCode) {
        super(R.string.ts_order_terminal_model);
        this.orderId = orderId;
        this.checkCode = checkCode;
        // The event code registered here is specific to this verification step.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity",
                "ofs-suscardWrongCheckCode-20096", "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error returns an empty-message result and is not reported.
        return new BasicNetResult("");
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/smsCode/verifySmsCode.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("checkCode", checkCode));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        params.add(new BasicNameValuePair("clientType", "android"));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        if ("0".equals(retCode)) {
            // The success payload is a plain string. A reply without cardKeyUrl still succeeds but
            // carries "".
            return new BasicNetResult(true, response.optString("cardKeyUrl"));
        } else {
            String errMsg = response.optString("errMsg");
            onResponsFail(retCode, errMsg);
            // The returned message comes from "tips", not errMsg, so a reply lacking tips gives an
            // empty message even when errMsg is set.
            return new BasicNetResult(response.optString("tips"));
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }
}
