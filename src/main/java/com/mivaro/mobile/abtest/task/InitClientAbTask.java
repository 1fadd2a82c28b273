/*
 * Fetches the default A/B test plan for an app id and version, which go into the URL path rather
 * than being sent as parameters. Code "1" with a data object succeeds, carrying that JSONObject.
 * Any other code fails carrying the code string, so callers can tell the cases apart. Network
 * errors are logged to BusyStatistic and fail with null.
 */
package com.mivaro.mobile.abtest.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 默认方案接口
 */
public class InitClientAbTask extends SuningJsonTask {
    private String appId;

    private String appVersion;

    public void setParams(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }

    @Override
    public String getUrl() {

        // For appId "a" and version "1.0", this yields .../ssbs-web/ab/initClientAb_a_11_1.0.html,
        // and the request body stays empty.
        return SuningUrl.SSBS_SUNING_COM + "ssbs-web/ab/initClientAb" + "_" + appId + "_11" + "_" + appVersion + ".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<NameValuePair>();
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
        String code = response.optString("code");
        if ("1".equals(code)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                return new BasicNetResult(true, data);
            }
        } else if ("4".equals(code)) {
            return new BasicNetResult(false, "4");
        }

        // This is also reached when code is "1" but data is missing, so the result is success
        // false with "1".
        return new BasicNetResult(false, code);
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String message = "默认方案接口调用异常 error =" + error.getMessage();
        BusyStatistic.fail("abtest", InitClientAbTask.class.getName(), "", "basic-ssbs-200001", message, null);
        return new BasicNetResult(false, null);
    }
}
