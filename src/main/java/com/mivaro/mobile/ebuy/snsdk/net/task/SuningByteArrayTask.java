/*
 * Builds a ByteArrayRequest from the task's URL, method, body, encryption flags, headers and
 * content type, wired to the task's own listeners.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.request.ByteArrayRequest;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * A task whose answer is handed on as raw bytes (a byte[] reaches onNetResponse(Object)).
 */
public abstract class SuningByteArrayTask extends SuningNetTask {

    @Override
    public Request getRequest() {
        String url = getUrl();
        // Returning null makes SuningCaller.execute report a "request is null" error to the task's
        // error listener instead of queueing.
        if (TextUtils.isEmpty(url)) {
            SuningLog.e("getRequest", "url is empty.");
            return null;
        }
        ByteArrayRequest request = new ByteArrayRequest(getMethod(), url, getPostBody(), encryptRequestBody(),
                encryptResponseBody(), getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());
        return request;
    }

    /**
     * Subclasses can override this to send a body other than the JSON-task encoding of
     * getRequestBody().
     */
    public String getPostBody() {
        return SuningJsonTask.buildRequestBody(getRequestBody());
    }
}
