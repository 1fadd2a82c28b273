/*
 * Requests a verification ticket for a username from the passport service. The body holds only the
 * username, which is left out when empty, and both encryption hooks are enabled. A reply counts as
 * successful only when its "result" field reads "true" and it carries a non-empty "ticket"; the
 * ticket string then becomes the result payload. Every other reply and any network error give a
 * failed result with no payload.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VerifyTicketTask extends SuningJsonTask {

    private String username;

    public VerifyTicketTask(String username) {
        this.username = username;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/iarVerifyCodeTicket";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        //　请求参数
        List<NameValuePair> paramsList = new ArrayList<>();
        if (!TextUtils.isEmpty(username)) {
            paramsList.add(new BasicNameValuePair("username", username));
        }
        return paramsList;
    }

    public SuningNetResult parseResponse(JSONObject object) {

        // The null check covers a null result passed on from onNetResponse; optString also turns a
        // JSON boolean true into "true", so both forms pass.
        if (object != null && "true".equals(object.optString("result"))) {
            String ticket = object.optString("ticket");
            // Example: {"result":"true","ticket":""} still falls through to the failed result
            // below.
            if (!TextUtils.isEmpty(ticket)) {
                return new BasicNetResult(true, ticket);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorType) {
        return new BasicNetResult(false);
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
