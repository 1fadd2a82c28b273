/*
 * Builds Volley requests that send a form-encoded string body and turn the server's reply into a
 * subtype-chosen value T. Before sending, getRealRequestBody may replace the body with an
 * AES-encrypted block and append a response-encryption flag; getUrl (for GET) and getBody (for
 * other methods) both call it, so the same body is used on either path. On reply,
 * parseNetworkResponse(NetworkResponse) checks headers for a not-logged-in signal, decodes the
 * body, decrypts it if the reply is marked, and passes the text to the subclass's
 * parseNetworkResponse(String). Parse timing is then stored on the SuningNetTask held as the
 * request tag.
 */
package com.mivaro.mobile.ebuy.snsdk.net.request;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.NotLoginError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResponse;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 *
 * 基础request，支持返回 T 类型
 */
public abstract class SuningRequest<T> extends Request<T> {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String PROTOCOL_CONTENT_TYPE = String.format(
            "application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
	
	private static final String TAG = "SuningRequest";
	
	/**
	 * Built once at class load from the OS release, the default locale's language and the device
	 * model; getHeaders writes it on every call, so it overrides any User-Agent added through
	 * addHeader or addHeaders.
	 */
	public static String USER_AGENT = "Mozilla/5.0(Linux; U;"+"SNEBUY-APP"+";SNCLIENT;"+" Android "+Build.VERSION.RELEASE+"; "+Locale.getDefault().getLanguage()+"; "+Build.MODEL+") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
	private final Map<String, String> mHeaders = new HashMap<String, String>();

	/** Cleared in onFinish() and read on delivery. */
	private Response.Listener<T> mListener;
	/** request body content */
	private final String mRequestBody;
	private boolean mEncreptRequestBody;
	private boolean mEncreptResponseBody;
	private static final String X_Response_Security = "X-Response-Security";
	private static final String _X_REQ_BLOCK_ = "_x_req_block_";

    private String bodyContentType = PROTOCOL_CONTENT_TYPE;
    
    public static final int HTTP_1_1 = 17;
    public static final int HTTP_2_0 = 32;
    /**
     * Appended to the body by getRealRequestBody only when response encryption is requested and
     * enabled.
     */
    private static final String _X_RESP_FLAG_ = "_x_resp_flag_=1";
    private int mHttpVersion = HTTP_1_1;
	/**
	 * 子类继承规范，子类需在parseNetworkResponse中使用该方法转换服务器返回数据
	 * @param body server返回的字符串
	 * @return  T
	 * @throws JSONException
	 */
	public abstract T parseNetworkResponse(String body)
			throws JSONException;

	/**
	 * Uses Volley's DEPRECATED_GET_OR_POST method, which lets Volley pick GET or POST from whether
	 * a body is present.
	 */
	public SuningRequest(String url, String body,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.DEPRECATED_GET_OR_POST, url, body, listener, errorListener);
	}

    /**
     * Creates a new request with the given method, and internally sets the body
     * content type to be {"Content-Type", "application/x-www-form-urlencoded; charset=UTF-8"}.
     * 
     * @param method the HTTP method to use
     * @param url URL to fetch the JSON at
     * @param body request body content
     * @param listener Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors
     */
	public SuningRequest(int method, String url, String body,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Both encryption switches default to off here.
		this(method, url, body, false, false, listener, errorListener);
	}

	public SuningRequest(int method, String url, String body, boolean encreptRequestBody, boolean encreptResponseBody,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		mRequestBody = body;
		mEncreptRequestBody = encreptRequestBody;
		mEncreptResponseBody = encreptResponseBody;
		// request timeout policy: 20 seconds, no retries
		setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
	}

	@Override
	public String getUrl() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10768, new Class[0], String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		StringBuffer sb = new StringBuffer(super.getUrl());
		String realRequestBody = getRealRequestBody();
		if(getMethod() == Method.GET && !TextUtils.isEmpty(realRequestBody)){
			sb.append("?");
			sb.append(realRequestBody);
		}
		// When a modifier is registered, it gets the fully built URL, query included, and its
		// result is returned in place of that URL.
		SuningCaller.HttpUrlModifier httpUrlModifier = SuningCaller.getInstance().getHttpUrlModifier();
		if (httpUrlModifier != null) {
			return httpUrlModifier.performModify(sb.toString());
		}
		return sb.toString();
	}
	
	/* add headers
	 * @param headers the headers to be added
	 */
	public void addHeaders(Map<String, String> headers){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 10769, new Class[]{Map.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// Null or empty maps are ignored; keys already present are overwritten by the new values.
		if (headers == null || headers.isEmpty()) {
			return;
		}
		mHeaders.putAll(headers);
	}
	
	/**
	 * add a header
	 * @param key
	 * @param value
	 */
	public void addHeader(String key, String value){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10770, new Class[]{String.class, String.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// An empty key or a null value is dropped without notice; an empty string value is still
		// stored.
		if(TextUtils.isEmpty(key) || value == null){
			return ;
		}
		mHeaders.put(key, value);
	}

	/*
	 * @see com.android.volley.Request#getHeaders() add user-agent
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], Map.class);
		if (patchProxyResult.isSupported) {
			return (Map) patchProxyResult.result;
		}
		// Writes into the same map that is returned, so callers see and share the live header map.
		mHeaders.put("User-Agent", USER_AGENT);
		return mHeaders;
	}
	
	@Override
	public void onFinish() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10772, new Class[0], Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// Dropping the listener after finish makes any later deliverResponse a no-op.
		super.onFinish();
		mListener = null;
	}
	
	@Override
	public void deliverResponse(T response) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10773, new Class[]{Object.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// Reads the field once into a local so a concurrent onFinish clearing it cannot cause a
		// null call between the check and the call.
		Response.Listener<T> listener = mListener;
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	/**
	 * @see com.android.volley.Request#getPostBodyContentType()
	 */
	@Override
	public String getPostBodyContentType() {
		// Routes Volley's older POST body hooks to the same content type and bytes as the newer
		// ones.
		return getBodyContentType();
	}

	/**
	 * @see com.android.volley.Request#getPostBody()
	 */
	@Override
	public byte[] getPostBody(){
		return getBody();
	}
	
	public final void setBodyContentType(String contentType){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{contentType}, this, changeQuickRedirect, false, 10774, new Class[]{String.class}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
	    // Null or empty values are ignored, so the previous content type stays in force.
	    if(!TextUtils.isEmpty(contentType)) {
	        this.bodyContentType=contentType;
	    }
	}
	
    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }
	
	public final void setHttpVersion(final int version) {
	    // Any value other than HTTP_2_0 falls back to HTTP_1_1.
	    if (version == HTTP_2_0) {
	        this.mHttpVersion=HTTP_2_0;
	    }else {
	        this.mHttpVersion=HTTP_1_1;
	    }
	}

	public final int getHttpVersion() {
	    return mHttpVersion;
	}

	@Override
	public byte[] getBody(){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10775, new Class[0], byte[].class);
		if (patchProxyResult.isSupported) {
			return (byte[]) patchProxyResult.result;
		}
		String requestBody = getRealRequestBody();
		try {
			// Returns null when the real body is null; a non-null body is encoded as UTF-8.
			return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException e) {
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
					requestBody, PROTOCOL_CHARSET);
			return null;
		}
	}

	/*
	 * @see com.android.volley.Request#parseNetworkResponse(com.android.volley.NetworkResponse) 
	 * set timeMs into response
	 */
	@Override
	public Response<T> parseNetworkResponse(NetworkResponse response) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10776, new Class[]{NetworkResponse.class}, Response.class);
		if (patchProxyResult.isSupported) {
			return (Response) patchProxyResult.result;
		}
		// Start of the parse-time window later stored on the task; it measures local parsing, not
		// network time.
		long requestStart = System.currentTimeMillis();
		try {
		    Map<String, String> headers = response.headers;
		    // A not-logged-in signal short-circuits parsing, but the finally block still records
		    // timing.
		    NotLoginError notLoginError = catchNotLoginError(headers);
		    if (null != notLoginError) {
		        return Response.error(notLoginError);
		    }
			// The charset comes from the response headers, defaulting to UTF-8 when none is given.
			String jsonString = new String(response.data, HttpHeaderParser
					.parseCharset(headers, "UTF-8"));
			// The body is decrypted only when the X-Response-Security header is exactly "1"; any
			// other value leaves it as received.
			if (headers.containsKey(X_Response_Security) && "1".equals(headers.get(X_Response_Security))) {
				jsonString = AesUtil.decrypt(jsonString);
			}
			if (SuningLog.logEnabled)
				SuningLog.d(TAG, jsonString);
			// Delegates to the subclass's string parser; a JSONException from it becomes a
			// ParseError below.
			return Response.success(parseNetworkResponse(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (SecurityException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
			return Response.error(new ParseError(je));
		} finally {
			// Runs on every exit path, success or error, so the task always gets the response and
			// its parse times.
			deliverNetResponse(response, requestStart, System.currentTimeMillis());
		}
	}
	
	/*
	 * 获取和传递服务器响应数据到正在执行此request的SuningNetTask中
	 * @param response 服务器响应数据
	 * @param sReqTime 解析开始时间
	 * @param eRspTime 解析结束时间
	 */
	private void deliverNetResponse(NetworkResponse response, long sReqTime, long eRspTime){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response, new Long(sReqTime), new Long(eRspTime)}, this, changeQuickRedirect, false, 10777, new Class[]{NetworkResponse.class, Long.TYPE, Long.TYPE}, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// Nothing is recorded unless the request's tag is a SuningNetTask.
		SuningNetTask taskInstance = getTaskInstance();
		if (taskInstance != null) {
			SuningNetResponse netResponse;
			// An existing SuningNetResponse is reused and only gets its times updated; any other
			// response is wrapped in a new one.
			if(response instanceof SuningNetResponse){
				netResponse = (SuningNetResponse) response;
				netResponse.setParseTimeMs(sReqTime, eRspTime);
			} else {
				netResponse = new SuningNetResponse(response, sReqTime, eRspTime);
			}
			taskInstance.setNetworkResponse(netResponse);
		}
	}
	
	private SuningNetTask getTaskInstance(){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10778, new Class[0], SuningNetTask.class);
		if (patchProxyResult.isSupported) {
			return (SuningNetTask) patchProxyResult.result;
		}
		SuningNetTask taskInstance = null;
		Object tag = getTag();
		if (tag instanceof SuningNetTask) {
			taskInstance = (SuningNetTask)tag;
		}
		return taskInstance;
	}
	
	public NotLoginError catchNotLoginError(Map<String, String> headers) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 10779, new Class[]{Map.class}, NotLoginError.class);
		if (patchProxyResult.isSupported) {
			return (NotLoginError) patchProxyResult.result;
		}
		NotLoginError notLoginError = null;
		if (headers == null) {
			return notLoginError;
		}
		// Flag stays 1 when only the login header is present, and becomes 2 when errorCode and
		// snapshotId are also present.
		int flag = 1;
		// Header keys must match exactly; without this key the method returns null and parsing
		// continues normally.
		if (headers.containsKey("passport.login.flag")) {
			String loginFlag = headers.get("passport.login.flag");
			if (SuningLog.logEnabled)
			    SuningLog.e(TAG, "passport.login.flag" + " : " + loginFlag);
			if (headers.containsKey("errorCode") && headers.containsKey("snapshotId")) {
				flag = 2;
				String errorCode = headers.get("errorCode");
				String snapshotId = headers.get("snapshotId");
				if (SuningLog.logEnabled) {
					SuningLog.e(TAG, "errorCode" + " : " + errorCode);
					SuningLog.e(TAG, "snapshotId" + " : " + snapshotId);
				}
			}
			notLoginError = new NotLoginError(flag, headers);
		}
		return notLoginError;
	}
	
	private String getRealRequestBody(){
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10780, new Class[0], String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		// Both the global switch and the request's own flags must be on for either transformation
		// to happen.
		boolean encryptEnable = SuningCaller.getInstance().isEncryptEnable();
		String realRequestBody = mRequestBody;
		// An empty or null body is never encrypted.
		if(!TextUtils.isEmpty(mRequestBody) && mEncreptRequestBody && encryptEnable) {
			String encryptString = null;
			try {
				encryptString = URLEncoder.encode(AesUtil.encrypt(mRequestBody), PROTOCOL_CHARSET);
			} catch (Exception e) {
				SuningLog.e(e.toString());
			}
			if (encryptString != null) {
				// The ciphertext is URL-encoded so it can travel as a form value.
				realRequestBody = _X_REQ_BLOCK_ + "=" + encryptString;
			}
		}
		// Example with both flags on and body "a=1": the result is "_x_req_block_=" plus the
		// encoded ciphertext, then "&_x_resp_flag_=1"; with an empty body and only response
		// encryption it is just "_x_resp_flag_=1".
		if(mEncreptResponseBody  && encryptEnable){
			if (TextUtils.isEmpty(realRequestBody)) {
				realRequestBody = _X_RESP_FLAG_;
			} else {
				realRequestBody = realRequestBody + "&" + _X_RESP_FLAG_;
			}
		}
		return realRequestBody;
	}
}
