/*
 * Fetches the channel page layout from the server and wraps its data object in a PageModule. The
 * base JSON task builds a plain request from getUrl and the empty body, then passes the reply to
 * onNetResponse or a failure to onNetErrorResponse.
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
import com.mivaro.mobile.snsm.host.settings.bean.PageModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryChannelsTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18585, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // No query parameters, since this request takes no inputs of its own.
        return SuningUrl.DTS_SUNING_COM + "snscs-web/appointManage/private/queryChannels.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18586, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<NameValuePair>) proxy.result;
        }
        // Empty because the request sends no parameters.
        return new ArrayList<>();
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18587, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        String code = jsonObject.optString("code");
        // Only code "1" is success; data, which is null when the key is absent, is then handed to
        // PageModule unchanged.
        if ("1".equals(code)) {
            JSONObject data = jsonObject.optJSONObject("data");
            PageModule pageModule = new PageModule(data);
            return new BasicNetResult(true, pageModule);
        } else {
            // Any other or missing code fails with an empty string as data.
            return new BasicNetResult(false, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 18588, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Unlike the parse failure, this uses the constructor without a data argument, so callers
        // should not rely on the failed result's data.
        return new BasicNetResult(false);

    }

    @Override
    public int getMethod() {
        return 0;
    }

}
