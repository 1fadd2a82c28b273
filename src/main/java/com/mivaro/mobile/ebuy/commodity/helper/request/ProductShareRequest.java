/*
 * Builds and parses the product share request. setParams stores the share id, token and date, and
 * getRequestBody sends them along with a device fingerprint token. A JSON reply becomes a success
 * result carrying desc, or a failure carrying an errorCode/desc pair. A network error yields a
 * failure holding an empty pair.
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

public class ProductShareRequest extends EncryptedJsonTask {
    private String date;
    private String shareId;
    private String token;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call before sending; getRequestBody reads these fields and adds them without checks.
     */
    public void setParams(String shareId, String token, String date) {
        this.shareId = shareId;
        this.token = token;
        this.date = date;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The reply is cast to JSONObject; a reply of any other type throws ClassCastException.
        return parseResponse((JSONObject) obj);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4821, new Class[0], String.class);
        return result.isSupported ? (String) result.result : SuningUrl.SLDES_SUNING_COM + "sldes-web/m/share/productShareJson.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4822, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Pairs are added in this order: shareId, dt, token if present, then dfpToken.
        ArrayList list = new ArrayList();
        list.add(new BasicNameValuePair("shareId", this.shareId));
        list.add(new BasicNameValuePair("dt", this.date));
        // The token is sent only when non-empty; shareId and dt are always added.
        if (!TextUtils.isEmpty(this.token)) {
            list.add(new BasicNameValuePair("token", this.token));
        }
        list.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        return list;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4823, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing "success" key reads as false, so such a reply is a failure; missing desc or
        // errorCode read as "".
        boolean success = json.optBoolean("success");
        String desc = json.optString("desc");
        if (success) {
            return new BasicNetResult(true, desc);
        }
        return new BasicNetResult(false, new BasicNameValuePair(json.optString("errorCode"), desc));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4824, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // Any network error maps to a failure holding a pair whose name and value are both "".
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false, new BasicNameValuePair("", ""));
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
