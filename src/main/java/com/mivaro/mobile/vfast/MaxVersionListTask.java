/*
 * Builds a JSON network request for one appId and turns its reply into a BasicNetResult. The URL
 * is made from SuningUrl.VFAST_SUNING_COM, a fixed path and the appId given to the constructor,
 * and no request body is sent. A reply whose "code" is "0" has its "data" array passed on, other
 * replies give null data, and a network error gives a failed result carrying the error message.
 */
package com.mivaro.mobile.vfast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaxVersionListTask extends SuningJsonTask {
    /**
     * Static hook passed to PatchProxy.proxy in the guarded methods; when the proxy reports
     * isSupported, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appId;

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The reply must be a JSONObject; any other type fails the cast with a ClassCastException
        // before parsing.
        return parseResult((JSONObject) result);
    }

    public MaxVersionListTask(String appId) {
        this.appId = appId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20590, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // For appId "abc" this yields the base plus
        // "staticmanage/queryMaxVersionListByAppidVersion_1_2020021_abc.html"; a null appId is
        // written into the path as "null".
        return SuningUrl.VFAST_SUNING_COM + "staticmanage/queryMaxVersionListByAppidVersion_1_2020021_"+ appId +".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 20591, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        JSONArray dataJson = null;
        // A reply without "code" falls back to "-1", so only an exact "0" reads "data"; a missing
        // or non-array "data" also leaves dataJson null.
        String code = jsonObject.optString("code", "-1");
        if( "0".equals(code) ){
            dataJson = jsonObject.optJSONArray("data");
        }
        // The success flag is true even when code is not "0", so callers must check for null data
        // rather than relying on the flag.
        return new BasicNetResult( true, dataJson );
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError snError) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{snError}, this, changeQuickRedirect, false, 20592, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        // The network-error path returns a result with success false and the error's message in
        // place of data.
        return new BasicNetResult(false, snError.getMessage());
    }
}
