/*
 * Sends the scanned QR code's uuid as the only POST form field to the passport host and hands back
 * only the returnCode string of the JSON answer. getUrl, getMethod and getRequestBody describe the
 * request, while onNetResponse and onNetErrorResponse turn the reply into a BasicNetResult.
 * Success only means that a JSON body came back, not that the login was confirmed.
 */
package com.mivaro.mobile.ebuy.barcode.login.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码登录确认接口: confirms the login of the computer whose QR code (uuid) was scanned. The
 * result's data is the server's return code: "0" confirmed, "1" sign in first, "2" code expired,
 * "3" code already used, "4" failed.
 */
public class ScanLoginTask extends SuningJsonTask {

    /**
     * Kept exactly as given and sent unchanged as the "uuid" pair on each call of getRequestBody.
     */
    private String uuid;

    public ScanLoginTask(String uuid) {
        super();
        this.uuid = uuid;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/qrLoginConfirm.do";
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("uuid", uuid));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        }
        // optString gives an empty string when returnCode is missing, so such a reply is still a
        // successful result. Callers must compare the code with "0" to know the login went
        // through.
        return new BasicNetResult(true, response.optString("returnCode"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Any network error gives the same failed result as a missing body, and the error itself
        // is dropped.
        return new BasicNetResult(false);
    }
}
