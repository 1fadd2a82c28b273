/*
 * Builds and parses one request to the product-open share endpoint. setParams stores the product
 * code, share id, activity code, token and date, and getRequestBody later turns them into form
 * pairs, adding a device fingerprint token. A JSON reply becomes a BasicNetResult carrying desc on
 * success, or an errorCode/desc pair on failure. A network error yields a failed result with an
 * empty pair.
 */
package com.mivaro.mobile.ebuy.commodity.helper.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.EncryptedJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductOpenRequest extends EncryptedJsonTask {
    private String activityCode;
    private String date;
    private String productCode;
    private String shareId;
    private String token;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call before the request is sent, since getRequestBody reads these fields; the values are
     * stored without checks.
     */
    public void setParams(String productCode, String shareId, String activityCode, String token, String date) {
        this.productCode = productCode;
        this.shareId = shareId;
        this.activityCode = activityCode;
        this.token = token;
        this.date = date;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The reply is cast to JSONObject, so a reply of any other type throws ClassCastException.
        return parseResponse((JSONObject) obj);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4817, new Class[0], String.class);
        // The URL is the base host constant plus a fixed path.
        return result.isSupported ? (String) result.result : SuningUrl.SLDES_SUNING_COM + "sldes-web/m/share/productOpenJson.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4818, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Pairs are added in this order: productCode, fromShareId, activityCode, dt, token if
        // present, then dfpToken.
        ArrayList list = new ArrayList();
        list.add(new BasicNameValuePair("productCode", this.productCode));
        list.add(new BasicNameValuePair("fromShareId", this.shareId));
        list.add(new BasicNameValuePair("activityCode", this.activityCode));
        list.add(new BasicNameValuePair("dt", this.date));
        // Only the token is checked; the other fields are added even when null or empty.
        if (!TextUtils.isEmpty(this.token)) {
            list.add(new BasicNameValuePair("token", this.token));
        }
        // DeviceFpManager.getToken is called each time the body is built.
        list.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        return list;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4819, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optBoolean gives false when "success" is missing, so such a reply counts as a failure;
        // optString gives "" for a missing desc or errorCode.
        boolean success = json.optBoolean("success");
        String desc = json.optString("desc");
        if (success) {
            return new BasicNetResult(true, desc);
        }
        return new BasicNetResult(false, new BasicNameValuePair(json.optString("errorCode"), desc));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4820, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // Network errors pass no details on: the result is a failure holding a pair whose name and
        // value are both "".
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false, new BasicNameValuePair("", ""));
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
