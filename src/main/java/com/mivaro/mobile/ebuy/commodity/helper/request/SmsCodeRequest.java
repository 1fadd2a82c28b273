/*
 * Requests an SMS code with an empty form body and wraps the JSON reply in an ErrorCodeResponse.
 * Any non-null reply counts as success here, so callers must read the wrapped error code to learn
 * the outcome. A null reply gives a failure wrapping an empty ErrorCodeResponse, and a network
 * error gives a failure with no data.
 */
package com.mivaro.mobile.ebuy.commodity.helper.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.helper.response.ErrorCodeResponse;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.EncryptedJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmsCodeRequest extends EncryptedJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The reply is cast to JSONObject; a null reply passes the cast and reaches the null
        // branch of parseResponse.
        return parseResponse((JSONObject) obj);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4811, new Class[0], String.class);
        return result.isSupported ? (String) result.result : SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "sms/getSmsCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4812, new Class[0], List.class);
        // The body has no pairs; an empty list is returned rather than null.
        return result.isSupported ? (List) result.result : new ArrayList();
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4813, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success here only means a JSON object arrived; the errcode inside decides the outcome.
        if (json != null) {
            return new BasicNetResult(true, new ErrorCodeResponse(json));
        }
        // Without JSON, the wrapped response's error code stays null.
        return new BasicNetResult(false, new ErrorCodeResponse());
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4814, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // The failed result carries no data object.
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
