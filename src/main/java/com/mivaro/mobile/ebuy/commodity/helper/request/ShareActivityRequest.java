/*
 * Queries the share activity for a product and shop and packs the reply into a ShopTextInfo.
 * setParams must supply the product code and shop id before getRequestBody sends them. On success,
 * four JSON fields are moved into ShopTextInfo's title, subtitle, content and tip slots. A failed
 * reply or a network error gives a failure with null data.
 */
package com.mivaro.mobile.ebuy.commodity.helper.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ShopTextInfo;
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

public class ShareActivityRequest extends EncryptedJsonTask {
    private String productCode;
    private String shopId;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both values are stored as given; getRequestBody adds them without checks.
     */
    public void setParams(String productCode, String shopId) {
        this.productCode = productCode;
        this.shopId = shopId;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The reply is cast to JSONObject; a reply of any other type throws ClassCastException.
        return parseResponse((JSONObject) obj);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4825, new Class[0], String.class);
        return result.isSupported ? (String) result.result : SuningUrl.SLDES_SUNING_COM + "sldes-web/m/share/queryProductShareActJson.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4826, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Only these two pairs are sent: no token, date or fingerprint.
        ArrayList list = new ArrayList();
        list.add(new BasicNameValuePair("productCode", this.productCode));
        list.add(new BasicNameValuePair("shopId", this.shopId));
        return list;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4827, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else if (json.optBoolean("success")) {
            // Mapping: activityCode goes to title, shareId to subtitle, desc to content and
            // shareTitle to tip, so readers must fetch each value from its slot, not by its JSON
            // name; missing keys become "".
            ShopTextInfo shopTextInfo = new ShopTextInfo();
            shopTextInfo.setTitle(json.optString("activityCode"));
            shopTextInfo.setSubtitle(json.optString("shareId"));
            shopTextInfo.setContent(json.optString("desc"));
            shopTextInfo.setTip(json.optString("shareTitle"));
            return new BasicNetResult(true, shopTextInfo);
        } else {
            // A missing or false "success" key gives a failure with no data.
            return new BasicNetResult(false, null);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4828, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // A network error also gives a failure with null data, the same as a failed reply.
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false, null);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
