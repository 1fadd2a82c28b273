/*
 * Requests a voucher SMS code with no body and wraps every JSON reply in a ResultCodeResponse,
 * marked as success whatever its content. Callers learn the outcome through ResultCodeResponse's
 * code predicates.
 */
package com.mivaro.mobile.ebuy.commodity.helper.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.helper.response.ResultCodeResponse;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.EncryptedJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class VoucherSmsRequest extends EncryptedJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The reply is cast to JSONObject and passed on unchanged.
        return parseResponse((JSONObject) obj);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4815, new Class[0], String.class);
        return result.isSupported ? (String) result.result : SuningUrl.YZDH_SUNING_COM + "yzdh-web/voucher/generateSmsCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null, not an empty list.
        return null;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4816, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // json must be non-null here, because ResultCodeResponse calls optString on it directly.
        return new BasicNetResult(true, new ResultCodeResponse(json));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors return null, not a result object.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
