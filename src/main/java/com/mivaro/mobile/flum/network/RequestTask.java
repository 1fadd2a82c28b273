/*
 * Supplies a byte-array SDK task with its method, URL and form body from RequestParams, and turns
 * raw responses and errors into SDK results. setRequestParams must be called before the task runs,
 * because getMethod and getUrl dereference the params.
 */
package com.mivaro.mobile.flum.network;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningByteArrayTask;

import java.util.ArrayList;
import java.util.List;

public class RequestTask extends SuningByteArrayTask {

    private RequestParams requestParams;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return buildResult((byte[]) o);
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    // 1 为 POST，0 为 GET
    @Override
    public int getMethod() {
        // The comparison ignores case, so "post" also gives 1, while null or "PUT" gives 0 (GET).
        if ("POST".equalsIgnoreCase(requestParams.method)) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getUrl() {
        return requestParams.url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        if (requestParams == null || requestParams.params == null) {
            return null;
        }
        List<NameValuePair> params = new ArrayList<>();
        for (String key : requestParams.params.keySet()) {
            Object obj = requestParams.params.get(key);
            // Each value is sent in its toString form, so a number 3 or a boolean true becomes "3"
            // or "true".
            params.add(new BasicNameValuePair(key, obj.toString()));
        }
        return params;
    }

    public SuningNetResult buildResult(byte[] result) {
        // Any bytes that reach here are marked successful, which NetTaskExecutor turns into status
        // 200.
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningNetResult result;
        // Keeps the SDK's status code and message so NetTaskExecutor can report them to the
        // caller.
        result = new BasicNetResult(suningNetError.statusCode, suningNetError.getMessage());
        return result;
    }
}
