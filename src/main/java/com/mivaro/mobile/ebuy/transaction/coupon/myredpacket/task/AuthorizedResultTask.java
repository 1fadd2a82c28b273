/*
 * Sends the customer number and an authorization code to the easyBuy getAuthorizedResult endpoint
 * and turns the JSON reply into a result object. A caller sets the code with setAuthCode, the base
 * task then asks getUrl for the address, and the reply reaches onNetResponse, which hands it to
 * parseAuthResponse. Success needs both the outer code and the nested retCode to be "0".
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class AuthorizedResultTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set through setAuthCode; it must be assigned before getUrl runs, or string concatenation
     * writes the text null into the query.
     */
    private String authCode;

    public AuthorizedResultTask() {
        super(R.string.ts_coupon_cash_auth);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body pairs are built: custNo, appName and authCode all travel in the query string
        // that getUrl assembles.
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // If a patch registered on changeQuickRedirect handles this method, its value is returned
        // and the code below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11868, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String custNo = getUserService().getCustNum();
        return SuningUrl.MPBSS_SUNING_COM + "mpbss-web/easyBuy/getAuthorizedResult.do?custNo=" + custNo + "&appName=fastmainApp&authCode=" + authCode;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast assumes the reply arrives as a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject response = (JSONObject) result;
        return parseAuthResponse(response);
    }

    public SuningNetResult parseAuthResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11869, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String code = result.optString("code");
        SuningNetResult netResult = null;
        if ("0".equals(code)) {
            JSONObject res = result.optJSONObject("result");
            // A missing or non-object result leaves retCode as "", which falls into the failure
            // branch below.
            String retCode = res != null ? res.optString("retCode") : "";
            if ("0".equals(retCode)) {
                onResponsSuccess();
                netResult = new BasicNetResult(true);
            } else {
                // retMsg is read from the outer object, not from res, and unlike the outer failure
                // path this branch does not call onResponsFail.
                netResult = new BasicNetResult(result.optString("retMsg"));
            }
        } else {
            onResponsFail(result.optString("code"), result.optString("msg"));
            netResult = new BasicNetResult(result.optString("msg"));
        }
        return netResult;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

}
