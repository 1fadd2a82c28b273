/*
 * Asks the order service to generate an SMS verification code for the current member and reports
 * whether it did. The request carries only client type, order version and a fixed business type.
 * On success the result carries no data. On failure the code and message go to onResponsFail and
 * the same message is returned. SmsCodeVerifyTask then checks the code the user enters.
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

public class SmsCodeSendTask extends CartBaseTask {

    public SmsCodeSendTask() {
        super(R.string.ts_order_terminal_model);
        // Uses the same page name as the other card tasks, with this step's own event code.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity",
                "ofs-suscardGainCheckCode-20095", "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error returns an empty-message result without calling onResponsFail.
        return new BasicNetResult("");
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/smsCode/generateSmsCode.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        // The businessType value is sent as the fixed string "01", with its leading zero kept.
        params.add(new BasicNameValuePair("businessType", "01"));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        // Only an exact "0" succeeds. A missing retCode reads as "" and fails.
        if ("0".equals(retCode)) {
            return new BasicNetResult(true);
        } else {
            String errMsg = response.optString("errMsg");
            onResponsFail(retCode, errMsg);
            // Unlike the verify and query tasks, the message returned to the caller is the same
            // errMsg that is reported.
            return new BasicNetResult(errMsg);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }
}
