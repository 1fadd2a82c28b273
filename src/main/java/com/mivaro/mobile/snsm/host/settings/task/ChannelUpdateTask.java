/*
 * Sends a channel update request with the channel list carried in the URL query and turns the JSON
 * reply into a success or failure result. getUrl and getRequestBody describe the request.
 * onNetResponse or onNetErrorResponse turn its outcome into a BasicNetResult. Each method first
 * asks the Robust patch proxy and returns the patched result when one is installed.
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

public class ChannelUpdateTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String channels = "";
    private String fallback = "";

    @Override
    public SuningNetResult onNetResponse(Object o) {
        // The reply arrives as an Object and is cast to JSONObject before parseResponse reads its
        // code.
        return parseResponse((JSONObject) o);
    }

    public ChannelUpdateTask(String channels) {
        this.channels = channels;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18605, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The channels string is appended as is, so any escaping must already be done by the
            // caller. For example, "a,b" ends the URL with "?channels=a,b".
            return SuningUrl.DTS_SUNING_COM + "snscs-web/appointManage/private/updateChannel.json?channels=" + channels;
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18606, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Returns a fresh empty list, since the only parameter travels in the URL.
            return new ArrayList<NameValuePair>();
        }
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 18607, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // Success needs "code" to read as "1". optString turns a numeric 1 into "1" as well,
            // while a missing code gives "" and so a failure. The message is empty in both cases.
            if ("1".equals(json.optString("code"))) {
                return new BasicNetResult(true, "");
            } else {
                return new BasicNetResult(false, "");
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18608, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // Without a patch, every network error maps to a failure result with an empty message.
            return new BasicNetResult(false, "");
        }
    }
}
