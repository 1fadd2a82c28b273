/*
 * Sends one request that removes favorites by id and turns the JSON reply into a plain success
 * flag. The ids go out as a single "productFavorites" parameter, exactly as the caller passed
 * them. A reply counts as success only when returnCode is the string "0"; any other code is
 * reported through CollectRequest.reportError with a combined code and message before the failed
 * result is returned.
 */
package com.mivaro.mobile.ebuy.community.favorite.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteCollectRequest extends CollectRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed through unchanged as one parameter value; no splitting or validation happens here.
     */
    private String productIds;

    public DeleteCollectRequest(String productIds) {
        this.productIds = productIds;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6266, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/speed/product/delSpeedProductFavorite.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6267, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("productFavorites", this.productIds));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast straight to JSONObject, so a reply of any other type throws.
        return parseDeleteResult((JSONObject) response);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseDeleteResult(JSONObject data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6268, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // optString yields an empty string for a missing key, so a reply without returnCode counts
        // as a failure.
        String returnCode = data.optString("returnCode");
        String returnMsg = data.optString("returnMsg");
        // TextUtils.equals also handles a null code, so only an exact "0" marks success.
        boolean isOpSuccess = TextUtils.equals("0", returnCode);
        if (!isOpSuccess) {
            String errCode = buildErrorCode(returnCode, returnMsg);
            // For returnCode "3" and returnMsg "fail" the reported error code is "3_fail".
            reportError("mf-productcancelcollection-2_error", errCode);
        }
        // The result holds only the success flag; nothing from the reply body is passed on.
        return new BasicNetResult(isOpSuccess);
    }
}
