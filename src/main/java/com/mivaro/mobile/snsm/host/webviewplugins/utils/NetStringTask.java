/*
 * Abstract network task that builds a NetStringRequest from a method, a URL and name/value
 * parameters supplied by a subclass, and passes the response through as a plain string. getRequest
 * reads getMethod and getUrl, takes the body from getPostBody (which form-encodes getRequestBody),
 * and attaches the base task's headers and content type. onRedirect queues a new GET to the
 * redirect location that reuses this task's listeners, and onRetry delegates to the base class and
 * then logs. Every concrete method first lets a patch installed on changeQuickRedirect answer the
 * call, and skips its own body when that patch does.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.text.TextUtils;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public abstract class NetStringTask extends SuningNetTask<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SuningJsonTask";
    /**
     * 0 and 1 match Volley's Request.Method.GET and POST, and are passed straight to
     * NetStringRequest as its method.
     */
    protected static final int METHOD_GET = 0;
    protected static final int METHOD_POST = 1;

    @Override
    public boolean onRedirect(String nextLocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nextLocation}, this, changeQuickRedirect, false, 19169, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Follows the redirect with a new GET to the location, with an empty body and without the
        // headers and content type that getRequest attaches; it reuses this task's listeners so
        // the final response reaches the same callbacks.
        SuningLog.d(TAG, "Location: " + nextLocation);
        NetStringRequest request = new NetStringRequest(METHOD_GET,
                nextLocation, "",
                getResponseListener(),
                getErrorListener());
        // The request is queued through the shared SuningCaller instance together with this task,
        // and true is returned once it is queued.
        SuningCaller.getInstance().addToRequestQueue(request, this, false);
        return true;
    }

    @Override
    public void onRetry(int retryTimes, Request<String> request) {
        if (PatchProxy.proxy(new Object[]{new Integer(retryTimes), request}, this, changeQuickRedirect, false, 19170, new Class[]{Integer.TYPE, Request.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base retry handling runs first; this override only adds a warning log.
        super.onRetry(retryTimes, request);
        SuningLog.w(TAG, "Retry --- " + retryTimes + " , " + request.toString());
    }

    @Override
    public Request<String> getRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19171, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        final int method = getMethod();
        final String url = getUrl();
        // Without a URL no request is built and null is returned, so anything calling getRequest
        // has to handle null.
        if (TextUtils.isEmpty(url)) {
            SuningLog.e("getRequest", "url is empty.");
            return null;
        }
        // The body is form-encoded from getRequestBody even for GET, and it is "" when there are
        // no parameters.
        final String body = getPostBody();
        NetStringRequest request = new NetStringRequest(method, url, body,
                getResponseListener(),
                getErrorListener());
        // The base task's headers and content type are applied to the request after it is
        // constructed.
        request.addHeaders(getHeaders());
        request.setBodyContentType(getBodyContentType());

        // Any method value other than METHOD_GET is logged as "post".
        StringBuilder sb = new StringBuilder(method == METHOD_GET ? "get" : "post").append(" : ").append(url).append("\n");
        sb.append("request body : ").append(body);
        SuningLog.i(TAG, sb.toString());
        return request;
    }

    public String getPostBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19172, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildRequestBody(getRequestBody());
    }

    private static String buildRequestBody(final List<NameValuePair> postParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{postParams}, null, changeQuickRedirect, true, 19173, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty parameter list gives "" rather than null.
        if (postParams == null || postParams.isEmpty()) {
            return "";
        }
        final StringBuilder buffer = new StringBuilder();
        final int length = postParams.size();
        NameValuePair param;
        String value;
        for (int i = 0; i < length; i++) {
            param = postParams.get(i);
            value = param.getValue();
            // A null or empty value is sent with nothing after the equals sign, for example "n=".
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else {
                try {
                    // Only values are URL-encoded as UTF-8 and names are appended raw; for
                    // example, ("q","a b&c") followed by ("n",null) gives "q=a+b%26c&n=".
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    SuningLog.w("buildRequestBody", e);
                    // If encoding fails, the original unencoded value is used.
                    value = param.getValue();
                }
            }
            buffer.append(param.getName());
            buffer.append('=');
            buffer.append(value);
            // The separator goes only between pairs, so the result has no trailing &.
            if (i < length - 1) {
                buffer.append('&');
            }
        }
        return buffer.toString();
    }

    /**
     * Request method, expected to be METHOD_GET or METHOD_POST.
     */
    public abstract int getMethod();

    /**
     * Target URL; an empty value makes getRequest return null.
     */
    public abstract String getUrl();

    /**
     * Body parameters; null or an empty list gives an empty body.
     */
    public abstract List<NameValuePair> getRequestBody();
}
