/*
 * Requests a short link for a long URL from a remote build.do endpoint. Both values travel in the
 * query string, and the request body stays empty. The JSON reply becomes a BasicNetResult that
 * holds the short URL on success. A network error becomes a result built from the error message.
 */
package com.mivaro.mobile.manager.switchurl;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShortUrlTask extends SuningJsonTask {

    /**
     * These fields default to an empty string, so a null or empty argument still yields
     * "longUrl=&bizCode=" in the URL rather than the text "null".
     */
    private String longUrl = "";
    private String bizCode = "";
    @Override
    public SuningNetResult onNetResponse(Object o) {
        // The response object is assumed to be a JSONObject, and any other type fails on this
        // cast.
        return parseResponse((JSONObject) o);
    }

    public ShortUrlTask(String longUrl, String bizCode){
        if(!TextUtils.isEmpty(longUrl)){
            this.longUrl = longUrl;
        }
        if(!TextUtils.isEmpty(bizCode)){
            this.bizCode = bizCode;
        }
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        // The host depends on SuningUrl.ENVIRONMENT. Only "pre" selects T_SUNING_CN2, and every
        // other value, "prexg" included, uses T_SUNING_CN.
        if ("pre".equals(SuningUrl.ENVIRONMENT)){
            sb.append(SuningUrl.T_SUNING_CN2);
        }else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            sb.append(SuningUrl.T_SUNING_CN);
        } else {
            sb.append(SuningUrl.T_SUNING_CN);
        }
        sb.append("build.do");
        sb.append("?");
        sb.append("longUrl=");
        // The value is appended as given, so it must already be URL-encoded, as SwitchUrlManager
        // does before building the task.
        sb.append(longUrl);
        sb.append("&bizCode=");
        sb.append(bizCode);
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // optString returns "" for a missing key, so a reply without a code falls through to the
        // failure result.
        String code = json.optString("code");
        if (!TextUtils.isEmpty(code) && "1".equals(code)) {
            String shortUrl = json.optString("data");
            // The data field is passed on as the result payload. If data is absent, the call still
            // succeeds, with an empty string.
            return new BasicNetResult(true, shortUrl);
        }else{
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }
}
