/*
 * Builds a volley request whose parsed answer is a JSON array and passes that array on to
 * onNetResponse(JSONArray), which subclasses override. The body is the same form-encoded text that
 * SuningJsonTask produces.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.request.JsonArrayRequest;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONArray;

/**
 * A task whose answer is a JSON array.
 */
public abstract class SuningJsonArrayTask extends SuningNetTask {

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the parsed body is a JSONArray; any other type throws
        // ClassCastException.
        return onNetResponse((JSONArray) response);
    }

    public SuningNetResult onNetResponse(JSONArray response) {
        return null;
    }

    @Override
    public Request getRequest() {
        String url = getUrl();
        // Without a URL no request is built, and null goes back to the caller.
        if (TextUtils.isEmpty(url)) {
            SuningLog.e("getRequest", "url is empty.");
            return null;
        }
        JsonArrayRequest request = new JsonArrayRequest(getMethod(), url, getPostBody(), encryptRequestBody(),
                encryptResponseBody(), getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());
        return request;
    }

    public String getPostBody() {
        return SuningJsonTask.buildRequestBody(getRequestBody());
    }
}
