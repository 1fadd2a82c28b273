/*
 * Sends a request to the URL from getAjaxCreateDuplicatTask, extending the parameter list of
 * AppVersionTask with caller-supplied key/value pairs, and hands back the raw reply as a JSON
 * string. Call setParams before the request body is built, or only the inherited pairs are sent.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CreateDuplicateTask extends AppVersionTask {
    private Context context;
    private Map<String, String> params;

    public CreateDuplicateTask(Context context) {
        this.context = context;
    }


    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getAjaxCreateDuplicatTask();
    }
    /**
     * Keeps the caller's map by reference, so later changes to it before getRequestBody runs are
     * sent too.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Adds to the list the superclass returns, so that list must be non-null and accept add
        // calls; extra pairs follow the map's own iteration order.
        List<NameValuePair> nameValuePairs = super.getRequestBody();
        if (params != null) {
            for (String key : params.keySet()) {
                nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // Any non-null reply counts as success, and no code field is checked; a null reply gives a
        // failed result rather than null, unlike the other tasks here.
        if (jsonObject != null) {
            SuningLog.i("HastenInvoiceTask", "_fun#onNetResponse" + jsonObject.toString());
            return new CommonNetResult<>(true, jsonObject.toString());
        }
        return new CommonNetResult<String>(false, null);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w("HastenInvoiceTask", "_fun#onNetErrorResponse");
        return new CommonNetResult<String>(false, null);
    }

    @Override
    public int getMethod() {
        // Returns 0, the same value as SubscriptionInfoTask, while PushCategoryInfoTask and
        // ReadMsgVerTask return 1.
        return 0;
    }
}
