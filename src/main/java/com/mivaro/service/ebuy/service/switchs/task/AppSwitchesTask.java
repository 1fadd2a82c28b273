/*
 * Loads a switch list from a fixed JSON endpoint with a 200 ms timeout and stores any non-empty
 * data array through SwitchHighPfManager. Its URL carries no version or region parameters, success
 * is signalled by code "1" rather than "0", and the result reports only whether the switches were
 * stored.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchHighPfManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSwitchesTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getTimeoutMs() {
        // Gives the network layer a 200 ms timeout for this request, much tighter than a plain
        // fetch would allow.
        return 200;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31167, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer url = new StringBuffer(SuningUrl.F_M_SUNING_COM).append("api/getAppSwitchs.json");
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
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 31168,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String code = json.optString("code");
        // Success here is code "1", so a response with code "0", as the other switch endpoints
        // use, is treated as failure.
        if ("1".equals(code)) {
            JSONArray switches = json.optJSONArray("data");
            // Only a non-empty array is stored; null or empty data returns failure and stores
            // nothing.
            if (switches != null && switches.length() > 0) {
                SwitchHighPfManager.getInstance().putSwitchPreferences(switches);
                return new BasicNetResult(true, null);
            } else {
                return new BasicNetResult(false, null);
            }
        } else {
            return new BasicNetResult(false, null);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31169,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error returns a failed result with no payload and stores nothing.
        return new BasicNetResult(false, null);
    }
}
