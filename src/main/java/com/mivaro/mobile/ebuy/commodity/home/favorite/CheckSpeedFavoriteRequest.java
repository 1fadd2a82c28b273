/*
 * Builds the request that asks whether a product is already in the favorites list and reduces the
 * JSON reply to a result code. setParams must run first: it stores the product and a shop id
 * padded to ten characters when eight are given, and getRequestBody then sends both. parseResponse
 * returns 2008 for returnCode 0 and 2004 otherwise. A network error also gives 2004 but with a
 * false success flag, so callers can tell a failed request from a negative answer. Unlike the add
 * and delete requests, no failure is reported to NetFailTracker.
 */
package com.mivaro.mobile.ebuy.commodity.home.favorite;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckSpeedFavoriteRequest extends EncryptedJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    private String partNumber;
    private String shopId;

    public void setParams(String partNumber, String shopId) {
        if (PatchProxy.proxy(new Object[]{partNumber, shopId}, this, changeQuickRedirect, false, 4911, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.partNumber = partNumber;
        this.shopId = shopId;
        // Shop ids are sent as ten digits
        if (TextUtils.isEmpty(this.shopId)) {
            this.shopId = "0000000000";
        } else {
            if (this.shopId.length() == 8) {
                this.shopId = "00" + this.shopId;
            }
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4912, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/speed/product/checkSpeedProductFavorite.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4913, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // Only partnumber and shopId are sent, with shopId already padded by setParams.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("partnumber", partNumber));
        nameValuePairs.add(new BasicNameValuePair("shopId", shopId));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4914, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String retCode = jsonObject.optString("returnCode");
        // Any value other than 0 maps to 2004, including the empty string optString gives for a
        // missing key.
        if ("0".equals(retCode)) {
            return new BasicNetResult(true, Integer.valueOf(2008));
        } else {
            // The success flag stays true here; only onNetErrorResponse sets it to false.
            return new BasicNetResult(true, Integer.valueOf(2004));
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4915, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false, Integer.valueOf(2004));
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
