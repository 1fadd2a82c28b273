/*
 * Volley request used with the SuningRequest pipeline whose parsed result is the response text
 * unchanged, so listeners receive the raw string.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.request.SuningRequest;

import org.json.JSONException;

public class NetStringRequest extends SuningRequest<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetStringRequest(int method, String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    /**
     * Returns the response as it arrived; no JSON parsing happens here even though the signature
     * allows JSONException.
     */
    @Override
    public String parseNetworkResponse(String response) throws JSONException {
        return response;
    }
}
