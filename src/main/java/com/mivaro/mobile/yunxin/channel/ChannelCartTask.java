/*
 * Carries one ChannelCartLoader request. It returns the URL set by the loader, adds the loader's
 * parameter map to the base request body, and wraps the JSON reply in a CommonNetResult whose
 * success flag tells the loader whether data arrived.
 */
package com.mivaro.mobile.yunxin.channel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.AppVersionTask;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道商品详情请求
 */
public class ChannelCartTask extends AppVersionTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String url;
    private Map<String, String> params;

    public ChannelCartTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * getRequestBody reads this map, so it has to be set before the body is requested. With no
     * map, only the base task's fields are sent.
     */
    public void setParams(Map<String, String> params) { this.params = params; }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22298, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // Starts from the base task's pairs and appends one pair per map entry. Order follows the
        // map's iteration, and the loader passes a HashMap, so parameter order is not fixed.
        List<NameValuePair> requestBody = super.getRequestBody();

        if (this.params != null) {
            for (String key : this.params.keySet()) {
                requestBody.add(new BasicNameValuePair(key, this.params.get(key)));
            }
        }

        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22299, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if (result != null) {
            SuningLog.i("PgsChannelDetailCartTask", "_fun#onNetResponse" + result.toString());
            // Any non-null reply counts as success and carries the raw JSONObject as data, which
            // ChannelCartLoader casts back. Its content is not checked here.
            return new CommonNetResult(true, result);
        } else {
            // A null body is reported as failure, which the loader turns into onError.
            return new CommonNetResult(false, null);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22300, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.w("PgsChannelDetailCartTask", "_fun#onNetErrorResponse");
            // Network errors are logged and folded into the same failure result as a null reply.
            return new CommonNetResult(false, null);
        }
    }

}
