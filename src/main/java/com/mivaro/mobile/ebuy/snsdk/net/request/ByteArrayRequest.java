package com.mivaro.mobile.ebuy.snsdk.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.NotLoginError;

import org.json.JSONException;

/**
 *
 * 直接返回二进制字节数组数据
 */
public class ByteArrayRequest extends SuningRequest<byte[]> {
	/**
	 * Read by every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 遵循原有接口方法兼容，但该类对原生的volley Request模型做了修改，所以不使用parseNetworkResponse(String)方法
	 */
	@Override
    @Deprecated
	public byte[] parseNetworkResponse(String body) throws JSONException {
		return parseBody(body);
	}

	/**
     * Creates a new request with the given method, and internally sets the body
     * content type to be {"Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"}.
     * 
     * @param method the HTTP method to use
     * @param url URL to fetch the data at
     * @param body request body content
     * @param listener Listener to receive the byte array response
     * @param errorListener Error listener, or null to ignore errors
     */
	public ByteArrayRequest(int method, String url, String body, boolean encryptRequest, boolean encryptResponse,
			Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(method, url, body, encryptRequest, encryptResponse, listener, errorListener);
	}

	@Override
	public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// If a patch supplies this method, its result is returned and the rest of the method is
		// skipped.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10765, new Class[]{NetworkResponse.class}, Response.class);
		if (patchProxyResult.isSupported) {
			return (Response) patchProxyResult.result;
		}
		// The login check comes before the body is touched. A passport.login.flag header turns the
		// reply into an error, and the bytes are never delivered.
		NotLoginError notLoginError = catchNotLoginError(response.headers);
		if (null != notLoginError) {
			return Response.error(notLoginError);
		}
		// The bytes are passed on exactly as received. Unlike the base class, this does no charset
		// decoding and no X-Response-Security decryption.
		return Response.success(response.data, 
				HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * 不再使用，始终返回空数组
	 */
    @Deprecated
	public byte[] parseBody(String body) throws JSONException {
		return new byte[0];
	}
}
