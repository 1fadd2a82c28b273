/*
 * Asks the server for a version value tied to an app id and version, both sent in the query
 * string, and turns the JSON reply into a BasicNetResult. setParams must run before the URL is
 * built. A reply with code "1" and a data object succeeds, carrying data's "v9" string. Any other
 * reply, or a network error, fails with an empty string.
 */
package com.mivaro.mobile.abtest.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 版本号查询
 */
public class ApvQueryTask extends SuningJsonTask {
    private String appId;

    private String appVersion;

    public void setParams(String appId, String appVersion){
        this.appId = appId;
        this.appVersion = appVersion;
    }

    @Override
    public String getUrl() {
        // A field that setParams never set is concatenated as the text "null".
        return SuningUrl.MPCS_SUNING_COM + "mpcs/apv/queryAPV.do"+"?appId="+appId+"&appVersion="+appVersion+"&v=v9";
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<NameValuePair>() ;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResult((JSONObject) response);
    }

    public SuningNetResult parseResult(JSONObject response) {
        if ("1".equals(response.optString("code"))) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // optString gives "" when "v9" is missing, so a successful result can still carry
                // an empty string.
                String v9 = data.optString("v9");
                return new BasicNetResult(true, v9);
            }
        }
        return new BasicNetResult(false, "");
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "");
    }
}
