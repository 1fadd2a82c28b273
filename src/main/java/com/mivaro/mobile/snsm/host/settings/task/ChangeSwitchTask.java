/*
 * Sends one switch change to the server, carrying the switch type and value in the query string,
 * and reports whether the server accepted it. The base JSON task calls getUrl and getRequestBody
 * to build the request, then onNetResponse or onNetErrorResponse to turn the reply into a result.
 */
package com.mivaro.mobile.snsm.host.settings.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChangeSwitchTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both values go into the URL as given, with no encoding, so they must already be URL-safe,
     * such as "1" or "0".
     */
    private String switchType;
    private String switchValue;

    /**
     * @param switchType  "1" for recommendations, "2" for advertising
     * @param switchValue "1" on, "0" off
     */
    public ChangeSwitchTask(String switchType, String switchValue) {
        this.switchType = switchType;
        this.switchValue = switchValue;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18577, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: type "2" and value "0" end the URL with ?switchType=2&switchValue=0.
        return SuningUrl.DTS_SUNING_COM + "snscs-web/appointManage/private/changeSwitch.json?" + "switchType=" + switchType
                + "&switchValue=" + switchValue;
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18578, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<NameValuePair>) proxy.result;
        }
        // The body is empty because all parameters travel in the URL.
        return new ArrayList<>();
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18579, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        String code = jsonObject.optString("code");
        // Only code "1" counts as success; a missing code reads as "" from optString and so fails.
        // Neither branch carries any data.
        if ("1".equals(code)) {
            return new BasicNetResult(true, "");
        } else {
            return new BasicNetResult(false, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 18580, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Network errors map to the same failed result as a rejected change, so callers cannot
        // tell the two apart.
        return new BasicNetResult(false, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
