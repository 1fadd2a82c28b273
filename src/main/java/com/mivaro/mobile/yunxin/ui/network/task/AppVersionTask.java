/*
 * Task whose only request parameter is the app version from RuntimeUtils.getAppVersion(); getUrl
 * and both response callbacks return null, and getMethod returns 0.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppVersionTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
       return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // getRequestBody is the only method here that consults the PatchProxy hook; a patch
        // reporting isSupported supplies the list instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23887,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList<>();
        // The version is read each time the body is built rather than stored on the task.
        requestBody.add(new BasicNameValuePair("appVersion", RuntimeUtils.getAppVersion()));
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}
