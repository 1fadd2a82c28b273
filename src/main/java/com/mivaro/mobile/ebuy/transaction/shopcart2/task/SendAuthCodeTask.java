/*
 * Asks the server to send a verification code to a given mobile number and reports whether it did.
 * The number is fixed at construction and sent as the only parameter. Unlike the other cart tasks,
 * parseResponse only builds a result and never calls the success or failure callbacks. The request
 * body is flagged for encryption.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 向指定手机号发送验证码
 */
public class SendAuthCodeTask extends CartBaseTask {
    private String phoneNumber;

    public SendAuthCodeTask(String mobile) {
        // Passes -1 where the other tasks pass a string resource id.
        super(-1);
        phoneNumber = mobile;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/v2/cart2/private/sendAuthCodeNeedNumber.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        return params;
    }

    /**
     * The outcome is chosen in order. data.isSuccess "1" gives success; otherwise
     * data.errorInfo.errorDesc becomes the message; if data or errorInfo is missing, the top-level
     * msg is used. For example, data {isSuccess:"0"} with no errorInfo falls through to msg.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            if ("1".equals(dataJson.optString("isSuccess"))) {
                return new BasicNetResult(true);
            }
            JSONObject errorInfoJson = dataJson.optJSONObject("errorInfo");
            if (errorInfoJson != null) {
                String errorDesc = errorInfoJson.optString("errorDesc");
                return new BasicNetResult(errorDesc);
            }
        }
        return new BasicNetResult(jsonObject.optString("msg"));
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }
}
