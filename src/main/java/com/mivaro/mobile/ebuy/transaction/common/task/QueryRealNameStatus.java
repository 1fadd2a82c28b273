/*
 * Asks the order service for the user's real-name status, sending only a fixed terminal type. A
 * reply whose retCode is "0" becomes a RealNameModel built from the whole response. Any other code
 * becomes a result carrying errMsg. Each method first defers to the patch proxy and skips its own
 * body when a patched result is supported.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.RealNameModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文 件 名: QueryRealNameStatus
 */
public class QueryRealNameStatus extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryRealNameStatus() {
        super(-1);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11123, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return SuningUrl.ORDER_SUNING_COM + "mobile/v2/bonus/queryRealNameStatus.do";
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11124, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The terminal type is a constant and is the only parameter, so every call sends an
            // identical body.
            nameValuePairs.add(new BasicNameValuePair("terminalType", "45"));
            return nameValuePairs;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11125, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // optString returns an empty string for a missing retCode or errMsg. A reply without
            // retCode is therefore treated as a failure, and its message may be empty.
            String resultCode = jsonObject.optString("retCode");
            String resultMessage = jsonObject.optString("errMsg");
            if ("0".equals(resultCode)) {
                // The model is read from the full response object, not from a nested data field.
                RealNameModel model = new RealNameModel(jsonObject);
                return new BasicNetResult(true, model);
            } else {
                return new BasicNetResult(resultMessage);
            }
        }
    }
}
