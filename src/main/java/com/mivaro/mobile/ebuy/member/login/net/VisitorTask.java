/*
 * Registers the device as a visitor with the customer-visitor endpoint and returns a redirect URL.
 * getRequestBody RSA-encrypts the device id with one of two embedded public keys and sends it as
 * encryDeviceId. The key is picked by whether SuningUrl.ENVIRONMENT equals "prd". A reply with
 * status "success" gives a successful result carrying skipUrl; any other reply, and any network
 * error, gives a failed result. getMethod returns 0, where the other tasks here return 1.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VisitorTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> paramsList = new ArrayList<>();
        String encDeviceId = null;
        // If reading the device id or encrypting it throws, the method returns null instead of a
        // list, so no parameters are supplied.
        try {
            encDeviceId = SNEncryptionUtil.encryptRSA(
                    BaseModule.getDeviceInfoService().getDeviceId(BaseModule.getApplication()),
                    "prd".equals(SuningUrl.ENVIRONMENT) ?
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJE0LwCI7Ep5qrXaCcvr5oq62FEr6Tve8CxW2CI1wOMBMlD8rcKhg4DXVFV+Q3k1Tc1zFXHNUWjAfrbUWOjxyRcVGcq+aI87cEYIU8uCqT/49+EK9FsGR6ZJwvvjyT/DogRsnYMkVBG8IhjdYO9Lhonvl1+wvMuQxSXdKWZIVCqQIDAQAB"
                    : "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCr/6Ui6ru2R7SH6XHrS2GM54ZuutOeDVat5C6bwhKI1XusA5kTzdPjaus90552aPxqz/Pc+MLWfbMRZ3qZbs8HnG9YEc3lce+vrhYn1QUBvx7AuAF7OSnKWVABfU2gZkeqf6TXYAxRVUY+Cm64u4vFD6undwAkimaScWgxmYaW+wIDAQAB");
        } catch (Exception e) {
            return null;
        }
        BasicNameValuePair idNameValuePair = new BasicNameValuePair("encryDeviceId", encDeviceId);
        paramsList.add(idNameValuePair);
        return paramsList;
    }

    @Override
    public String getUrl() {
        return SuningUrl.NMQS_SUNING_COM+"customer/customerVistor.do";
    }

    public SuningNetResult parseResponse(JSONObject object) {
        if ("success".equals(object.optString("status"))) {
            // optString yields "" when skipUrl is missing, so a successful result may carry an
            // empty URL.
            String url = object.optString("skipUrl");
            return new BasicNetResult(true,url);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorType) {
        return new BasicNetResult(false);
    }
}
