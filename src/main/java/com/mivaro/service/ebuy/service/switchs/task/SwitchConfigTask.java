/*
 * Requests the app configuration for one key, with a path built from that key and the locally
 * stored config version, and returns the response's data object as the result payload. Unlike the
 * switch tasks, it saves nothing itself: the caller receives the JSONObject inside the
 * BasicNetResult, and only when the code is "0" and data is an object.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class SwitchConfigTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Config key placed in the request path exactly as given; StringBuffer.append turns a null key
     * into the text "null".
     */
    private String mKey;

    public SwitchConfigTask(String key) {
        mKey = key;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31164, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, key home and stored config version 5 give getAppConfig_home_5_2020021.html
        // after the base URL.
        StringBuffer url = new StringBuffer(SuningUrl.MPCS_SUNING_COM).append("mpcs/switch/")
                .append("getAppConfig_").append(mKey).append("_")
                .append(SuningSP.getInstance().getPreferencesVal("sp_switchconfigversion", "")).append("_")
                .append("2020021").append(".html");
        return url.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 31165,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing or non-"0" code fails, and so does data that is absent or not an object,
        // because optJSONObject then returns null.
        if ("0".equals(json.optString("code"))) {
            JSONObject switchconfig = json.optJSONObject("data");
            if (switchconfig != null) {
                return new BasicNetResult(true, switchconfig);
            } else {
                return new BasicNetResult(false, null);
            }
        } else {
            return new BasicNetResult(false, null);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31166,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error gives a failed result with a null payload.
        return new BasicNetResult(false, null);
    }

}
