/*
 * Builds the request that removes one product from the favorites list and maps the JSON reply to a
 * result code. The product and shop are fixed at construction, and getRequestBody joins them into
 * a single productFavorites value. parseResponse returns a successful 2043 for returnCode 0.
 * Anything else is reported to NetFailTracker and becomes a 2044 result built with the (int,
 * String) constructor. A network error produces the same result, but it is not reported.
 */
package com.mivaro.mobile.ebuy.commodity.home.favorite;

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

public class DelSpeedFavoriteRequest extends EncryptedJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Both fields are final and set only by the constructor, so one instance always deletes the
     * same product.
     */
    private final String partNumber;
    private final String shopId;

    public DelSpeedFavoriteRequest(String partNumber, String shopId) {
        this.partNumber = partNumber;
        this.shopId = shopId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4903, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/speed/product/delSpeedProductFavorite.do";

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4904, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Joined with an underscore, so part 123 and shop 456 give 123_456; a null part or shop
        // appears as the text null.
        nameValuePairs.add(new BasicNameValuePair("productFavorites", partNumber + "_" + shopId));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4905, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String retCode;
        // A missing key becomes -2 rather than optString's empty string, so a reply without
        // returnCode is reported with -2 appended.
        if (jsonObject.has("returnCode")) {
            retCode = jsonObject.optString("returnCode");
        } else {
            retCode = "-2";
        }
        SuningNetResult result;
        if ("0".equals(retCode)) {
            result = new BasicNetResult(true, Integer.valueOf(2043));
            return result;
        } else {
            // The failure report names the delete module, the detail screen's class name, the URL
            // joined with getPostBody(), a fixed tag, and the error message with retCode appended.
            NetFailTracker.reportFail(
                    CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_qxscyc),
                    "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity",
                    getUrl() + getPostBody(), "pds-spxq-2qxscyc",
                    CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_qxscyc_error) + retCode, this);
            // Uses the (int, String) constructor with an empty string, not the (boolean, Integer)
            // form used for success.
            result = new BasicNetResult(2044, "");
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4906, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Gives the same result as a server-side failure, but nothing is sent to NetFailTracker.
        return new BasicNetResult(2044, "");
    }

    @Override
    public int getMethod() {
        // Returns 1, unlike the add and check requests, which return 0.
        return 1;
    }
}
