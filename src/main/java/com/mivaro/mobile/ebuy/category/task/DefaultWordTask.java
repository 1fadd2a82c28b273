/*
 * Requests the default word for a fixed channel and returns it as the data of a successful
 * BasicNetResult. getUrl builds the address from the performModify host, and onNetResponse passes
 * the JSON reply to parseDefaultWord. A bad status, a missing rs, an empty defaultWord array or a
 * non-object first entry gives BasicNetResult(false), as does a network error.
 */
package com.mivaro.mobile.ebuy.category.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultWordTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseDefaultWord((JSONObject) result);
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4611,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same host as CategoryInfoTask, but a defaultWord path ending in -mbc-1.json.
        String url = new StringBuffer()
                .append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN))
                .append("ds/terminal/defaultWord/channel/")
                .append("999974")
                .append("-mbc-1.json")
                .toString();
        return url;
    }

    public SuningNetResult parseDefaultWord(JSONObject jsonResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonResponse}, this, changeQuickRedirect, false,
                4612, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // optInt accepts 200 as a number or a numeric string; a missing or non-numeric status
        // reads as 0 and fails.
        if (jsonResponse.optInt("status") == 200) {
            // Unlike in CategoryInfoTask, rs is an object here, holding a defaultWord array.
            JSONObject jsonData = jsonResponse.optJSONObject("rs");
            if (jsonData != null) {
                JSONArray defaultWord = jsonData.optJSONArray("defaultWord");
                if (defaultWord != null && defaultWord.length() > 0) {
                    // Only the first entry is read; any later entries are ignored.
                    JSONObject jsonObject = defaultWord.optJSONObject(0);
                    if (jsonObject != null) {
                        // A missing word field still counts as success, with an empty string,
                        // because optString defaults to empty.
                        return new BasicNetResult(true, jsonObject.optString("word"));
                    }
                }
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4613,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A network error returns the same failure as an unusable reply.
        return new BasicNetResult(false);
    }


}
