/*
 * Issues a request to a caller-supplied URL with no body and no hot-patch checks. Both response
 * paths return null, so onNetResponse also returns null and the task yields no result object
 * either way.
 */
package com.mivaro.mobile.ebuy.search.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

public class UrlJsonTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and returned by getUrl unchanged, with no encoding or base URL added.
     */
    private String url = "";

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    public UrlJsonTask(String url){
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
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
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        return null;
    }
}
