/*
 * Posts a customer number to a configured URL and hands back the "data" object under "result" in
 * the reply. A caller is expected to call setParams first, because getRequestBody reads the custNo
 * field it fills. onNetResponse wraps the data in a success CommonNetResult, and both the
 * missing-result case and network errors yield null. Each overridden method first asks PatchProxy
 * whether a patch supplies the answer, and runs its own body only when it does not.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExistsCustomerManagerTask extends SuningJsonTask {
    /**
     * Shared by every instance; PatchProxy.proxy receives it on each call to decide whether the
     * patched path applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Stays null until setParams runs, after which it is never null, because empty input is stored
     * as "".
     */
    private String custNo;

    public ExistsCustomerManagerTask(Context c) {
        context = c;
    }

    @Override
    public String getUrl() {
        // When the proxy result reports isSupported, its value is returned instead of the
        // configured URL below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23822, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinBusyTemplateManagerUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23823, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> postNameValue = new ArrayList<>();
        // Sends a single pair; if setParams was never called the value passed here is null.
        postNameValue.add(new BasicNameValuePair("customerNo", custNo));
        return postNameValue;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23824, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("QueryTemplateTask", "_fun#onNetResponse");
        // A reply whose "result" is missing or not a JSON object is treated like no reply at all
        // and gives null.
        if (null == response || null == response.optJSONObject("result")) {
            SuningLog.w("QueryTemplateTask", "_fun#onNetResponse:response is null");
            return null;
        }
        // "result" is read again rather than kept from the check above; both reads return the same
        // object.
        JSONObject result = response.optJSONObject("result");
        JSONObject data = result.optJSONObject("data");
        SuningLog.d("QueryTemplateTask", "_fun#onNetResponse:code = " + data);
        // Success is reported even when "result" holds no "data" object, in which case the payload
        // is null.
        return new CommonNetResult<>(true, data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23825, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("QueryTemplateTask", "_fun#onNetErrorResponse");
        // Errors are only logged; the caller receives null, the same value as for an unusable
        // reply.
        return null;
    }


    /**
     * set params
     */
    public void setParams(String custNo) {
        if (PatchProxy.proxy(new Object[]{custNo},
                this, changeQuickRedirect, false, 23826, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Both null and "" become "", so the request always carries a non-null customerNo.
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
    }


    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23827, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Includes the context's own toString together with the stored customer number.
        return "ExistsCustomerManagerTask [context=" + context + ", custNo=" + custNo + "]";
    }

}
