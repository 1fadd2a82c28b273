/*
 * Adapts a Weex WXRequest to the SuningByteArrayTask network base. The method, address and form
 * parameters are read from the request. The raw response bytes, or a network error, are wrapped as
 * SuningNetResult values that HttpAdapter turns into WXResponses. setRequest must be called before
 * the task runs, since getMethod and getUrl read the request's fields directly.
 */
package com.mivaro.mobile.weex.adapter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningByteArrayTask;
import com.taobao.weex.common.WXRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXRequestTask extends SuningByteArrayTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of method, url and paramMap; HttpAdapter sets it before execute.
     */
    private WXRequest request;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The byte-array task delivers the body as byte[], which is wrapped as a successful
        // result.
        return toNetResult((byte[]) response);
    }

    public void setRequest(WXRequest request) {
        this.request = request;
    }

    @Override
    public int getMethod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20798, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Case-insensitive, so "post" or "Post" also give 1; GET, any other method, or a null
        // method give 0.
        if ("POST".equalsIgnoreCase(request.method)) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20799, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Null here means the request has no body parameters.
        if (request == null || request.paramMap == null) {
            return null;
        }
        List<NameValuePair> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : request.paramMap.entrySet()) {
            // Drops only the key spelled exactly "user-agent". For example, {user-agent=x, id=5}
            // yields just id=5, while "User-Agent" and an empty key are kept.
            if (TextUtils.isEmpty(entry.getKey()) || !"user-agent".equals(entry.getKey())) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }

        }
        return list;
    }


    public SuningNetResult toNetResult(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 20800, new Class[]{byte[].class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success flag true with the bytes as data; HttpAdapter casts getData back to byte[].
        return new BasicNetResult(true, bytes);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 20801, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Failure with a fixed message, which HttpAdapter turns into status and error code -1.
        return new BasicNetResult(false, "net error");
    }
}
