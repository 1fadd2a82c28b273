/*
 * Posts the client id to the passport authToken endpoint as the only body parameter. On a success
 * answer, it reduces the data object to its authToken string. Failures and network errors keep
 * PassportTask's handling.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.List;

/**
 * Asks the passport server for an authorisation token for a client (a partner app); a success
 * gives the token text.
 */
public class QueryAuthTokenTask extends PassportTask {

    private final String mClientId;

    public QueryAuthTokenTask(String clientId) {
        mClientId = clientId;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/authToken";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        // The body list belongs to the base class and lasts across calls, so the id is added only
        // on the first call and later calls return the same one-entry list.
        if (params.isEmpty()) {
            addParam("clientId", mClientId);
        }
        return params;
    }

    @Override
    protected SuningNetResult onSuccess(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // A missing data object or key gives an empty token that is still reported as a success.
        return new BasicNetResult(true, data == null ? "" : data.optString("authToken"));
    }
}
