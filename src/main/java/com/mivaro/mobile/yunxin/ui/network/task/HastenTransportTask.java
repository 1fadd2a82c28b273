/*
 * Sends a request to whatever url the caller stored and wraps the whole response JSON, as text, in
 * a CommonNetResult. setUrl must be called before the base task reads getUrl, and no form
 * parameters are sent. A null response and a network error both give an unsuccessful result with
 * null data. Each handler first asks the patch proxy whether a replacement is installed, and
 * returns that result instead when one is.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.List;

import org.json.JSONObject;

/**
 * POSTs to a caller-supplied url and returns the raw response text.
 */
public class HastenTransportTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String url;

    public HastenTransportTask(Context context) {
        this.context = context;
    }

    /**
     * Returns null until setUrl is called, because the field has no default.
     */
    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Uses the same method code, 1, as the other tasks in this package.
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Returning null means the request carries only the url and no form parameters.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 23696, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningNetResult suningNetResult;
        // Any non-null response counts as success whatever its content. The data is the parsed
        // object re-serialized by toString, so whitespace may differ from the text that was
        // received.
        if (json != null) {
            SuningLog.i("HastenTransportTask", "_fun#onNetResponse" + json.toString());
            suningNetResult = new CommonNetResult<String>(true, json.toString());
        } else {
            suningNetResult = new CommonNetResult<String>(false, null);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23697, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error's details are not passed on, so callers see only false with null data.
        SuningLog.w("HastenTransportTask", "_fun#onNetErrorResponse");
        return new CommonNetResult<String>(false, null);
    }
}
