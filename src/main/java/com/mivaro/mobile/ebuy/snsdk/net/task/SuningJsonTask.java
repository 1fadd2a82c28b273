/*
 * Builds a volley request whose parsed answer is a JSON object and sends the form-encoded
 * parameters of getRequestBody() as its body. The parsed object goes through onNetResponse(Object)
 * to onNetResponse(JSONObject). getRequest reads the URL, method, body, encryption flags,
 * listeners, headers and content type from the task's overridable methods, so subclasses change
 * the request by overriding those. buildRequestBody is package-visible so SuningJsonArrayTask
 * builds its body the same way.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.request.JsonObjectRequest2;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * A task whose answer is a JSON object. The parsed JSONObject reaches onNetResponse(Object);
 * by default that hands it on to onNetResponse(JSONObject).
 */
public abstract class SuningJsonTask extends SuningNetTask {

    private static final String TAG = "SuningJsonTask";

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return onNetResponse((JSONObject) response);
    }

    /**
     * Turns the parsed JSON object into the result; subclasses override this or
     * onNetResponse(Object).
     */
    public SuningNetResult onNetResponse(JSONObject response) {
        return null;
    }

    @Override
    public Request getRequest() {
        final int method = getMethod();
        final String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            SuningLog.e("getRequest", "url is empty.");
            return null;
        }
        // The body is built once and reused for both the request and the log line, so getPostBody
        // runs a single time per request.
        final String body = getPostBody();
        JsonObjectRequest2 request = new JsonObjectRequest2(method, url, body, encryptRequestBody(),
                encryptResponseBody(), getResponseListener(), getErrorListener());
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());
        if (SuningLog.logEnabled) {
            // Any method other than GET is logged as post.
            SuningLog.i(TAG, (method == Method.GET ? "get" : "post") + " : " + url + "\nrequest body : " + body);
        }
        return request;
    }

    /**
     * The request body: the form-encoded parameters of getRequestBody(). JSON-body tasks
     * override it.
     */
    public String getPostBody() {
        return buildRequestBody(getRequestBody());
    }

    /**
     * Joins the parameters as name=URL-encoded value pairs separated by '&'.
     */
    static String buildRequestBody(List<NameValuePair> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        int length = params.size();
        for (int i = 0; i < length; i++) {
            NameValuePair param = params.get(i);
            String value = param.getValue();
            // An empty or null value becomes an empty string, so the pair is still sent as name=.
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else {
                try {
                    // Encoded as UTF-8 form data: name a with value x y gives a=x+y. Names are
                    // appended unencoded.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    value = param.getValue();
                }
            }
            buffer.append(param.getName()).append('=').append(value);
            // No '&' follows the last pair, so [a=1, b=2] gives a=1&b=2.
            if (i < length - 1) {
                buffer.append('&');
            }
        }
        return buffer.toString();
    }
}
