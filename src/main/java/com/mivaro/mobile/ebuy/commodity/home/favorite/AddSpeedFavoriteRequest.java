/*
 * Builds the request that adds a product to the favorites list and turns the server's JSON reply
 * into a result code. Callers must fill the product and shop fields through setParams before the
 * request runs, because getRequestBody reads them. onNetResponse casts the response to JSONObject
 * and hands it to parseResponse. parseResponse maps success to 2007 and reports failures through
 * NetFailTracker before returning 2005 or 2006; a network error also yields 2006. Most methods
 * first let PatchProxy supply a patched result.
 */
package com.mivaro.mobile.ebuy.commodity.home.favorite;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.EncryptedJsonTask;
import com.mivaro.mobile.ebuy.commodity.util.NetFailTracker;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddSpeedFavoriteRequest extends EncryptedJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    private String partNumber;
    private String shopId;
    private String pdType;
    private String shopType;

    /**
     * Values are stored as given, with no padding or checks.
     */
    public void setParams(String partNumber, String shopId, String pdType, String shopType) {
        this.partNumber = partNumber;
        this.shopId = shopId;
        this.pdType = pdType;
        this.shopType = shopType;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4907, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/speed/product/addSpeedProductFavorite.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4908, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // partnumber, shopId and entrance always go in. pdType is left out when null or empty, and
        // the shop type is appended last.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("partnumber", partNumber));
        nameValuePairs.add(new BasicNameValuePair("shopId", shopId));
        nameValuePairs.add(new BasicNameValuePair("entrance", "productDetail"));
        if (!TextUtils.isEmpty(pdType)) {
            nameValuePairs.add(new BasicNameValuePair("pdType", pdType));
        }
        nameValuePairs.add(new BasicNameValuePair("shoptType", shopType));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4909, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // optString returns an empty string for a missing key, so a reply without returnCode falls
        // to the final failure branch with nothing appended to the message.
        String returnCode = jsonObject.optString("returnCode");
        String errorCode = jsonObject.optString("errorCode");
        // returnCode is checked first, so a reply with returnCode 0 or 1 counts as success even if
        // errorCode is 5015.
        if ("0".equals(returnCode) || "1".equals(returnCode)) {
            return new BasicNetResult(true, Integer.valueOf(2007));
        } else if ("5015".equals(errorCode)) {
            // The tracked failure carries the module name, the detail screen's class name, the URL
            // joined with getPostBody(), a fixed tag, and the error message with 5015 appended.
            NetFailTracker.reportFail(
                    CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_scyc),
                    "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity",
                    getUrl() + getPostBody(), "pds-spxq-2scyc",
                    CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_scyc_error) + "5015", this);
            return new BasicNetResult(false, Integer.valueOf(2005));
        } else {
            // Any other outcome reports the returnCode itself, so returnCode 3 appends 3 to the
            // message. It maps to 2006, the same code a network error gives.
            NetFailTracker.reportFail(
                    CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_scyc),
                    "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity",
                    getUrl() + getPostBody(), "pds-spxq-2scyc",
                    CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_scyc_error) + returnCode, this);
            return new BasicNetResult(false, Integer.valueOf(2006));
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4910, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network failures are not reported to NetFailTracker, unlike server-side failures.
        return new BasicNetResult(false, Integer.valueOf(2006));
    }

    @Override
    public int getMethod() {
        // Returns 0, as the check request does; the delete request returns 1.
        return 0;
    }
}
