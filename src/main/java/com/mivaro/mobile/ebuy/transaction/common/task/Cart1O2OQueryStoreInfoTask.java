/*
 * Requests information for one store code and turns the JSON reply into a result. The caller must
 * call setParams before the request is built, because getRequestBody reads the field at that
 * point. onNetResponse succeeds only when the reply has code "1" and a data.storeInfo object,
 * which it wraps in Cart1O2OStoreInfo; any other reply shape gives a failed result. Every
 * overridden method except getMethod first asks the Robust patch hook and returns the hook's
 * result when it is supported.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.Cart1O2OStoreInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询门店信息
 */
public class Cart1O2OQueryStoreInfoTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setParams is called. It is then sent unchanged as the only form value.
     */
    private String storeCode;

    public Cart1O2OQueryStoreInfoTask() {
        super(-1);
    }

    public void setParams(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11080, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Appends the store-query path to the shared shopping base URL constant.
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "o2o/queryStoreInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11081, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The body always has exactly one pair, storeCode, even if the code was never set.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("storeCode", storeCode));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rspData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rspData}, this, changeQuickRedirect, false, 11082, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // The code key must be present and equal "1". After that, both data and data.storeInfo
        // must be JSON objects. A miss at any of these levels falls through to the failed result
        // below.
        if (rspData.has("code") && "1".equals(rspData.optString("code"))) {
            JSONObject result = rspData.optJSONObject("data");
            if (result != null) {
                JSONObject storeInfo = result.optJSONObject("storeInfo");
                if (storeInfo != null) {
                    return new BasicNetResult(true, new Cart1O2OStoreInfo(storeInfo));
                }
            }
        }

        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11083, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Adds no handling of its own. Network errors get the base task's result unchanged.
        return super.onNetErrorResponse(error);
    }

    @Override
    public int getMethod() {
        // Returns method code 0, while Cart1ProductColorsTask returns 1.
        return 0;
    }
}
