package com.mivaro.mobile.ebuy.snsdk.net.request;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a raw type, so listeners receive an Object whose actual type is JSONObject.
 */
public class JsonObjectRequest2 extends SuningRequest {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public Object parseNetworkResponse(String body) throws JSONException {
		// The base class calls this after charset decoding and any decryption. A JSONException
		// thrown here reaches the error listener as a ParseError.
		return parseJsonObject(body);
	}

	/**
     * Creates a new request with the given method, and internally sets the body
     * content type to be {"Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"}.
     * 
     * @param method the HTTP method to use
     * @param url URL to fetch the JSON at
     * @param body request body content
     * @param listener Listener to receive the JSONObject response
     * @param errorListener Error listener, or null to ignore errors
     */
	public JsonObjectRequest2(int method, String url, String body, boolean encryptRequest, boolean encryptResponse,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, body, encryptRequest, encryptResponse, listener, errorListener);
	}

	/**
	 * 将服务器返回的字符串解析为JSONObject
	 */
	public JSONObject parseJsonObject(String body) throws JSONException {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 10767, new Class[]{String.class}, JSONObject.class);
		if (patchProxyResult.isSupported) {
			return (JSONObject) patchProxyResult.result;
		}
		// Throws JSONException when the text is not a JSON object, for example an empty string or
		// an array such as "[]".
		return new JSONObject(body);
	}
}
