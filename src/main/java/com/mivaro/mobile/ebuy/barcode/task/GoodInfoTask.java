/*
 * Looks up a product by a scanned barcode with a single request and turns the reply into a
 * GoodInfo. The barcode given to the constructor goes into the query URL, and onNetResponse hands
 * the JSON reply to parseResponse.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.model.GoodInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class GoodInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String barCode;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4184, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.M_SUNING_COM + "mts-web/scan/public/queryCmmdtyInfoByBarcode.do?barCode=" + barCode;
    }

    /**
     * 解析数据
     */
    public SuningNetResult parseResponse(JSONObject json1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json1}, this, changeQuickRedirect, false, 4185, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success needs a data object that holds a non-empty cmmdtyName, and that value is stored
        // through setGoodCode. A missing data object, a missing key or an empty string each fall
        // through to a failed result with no payload.
        if (null != json1 && json1.has("data")) {
            JSONObject json2 = json1.optJSONObject("data");
            if (null != json2 && json2.has("cmmdtyName")) {
                String goodsCode = json2.optString("cmmdtyName");
                if (!TextUtils.isEmpty(goodsCode)) {
                    GoodInfo goodInfo = new GoodInfo();
                    goodInfo.setGoodCode(goodsCode);
                    return new BasicNetResult(true, goodInfo);
                }
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        // Returns 0 with a null request body, like the other query-string tasks here; only the
        // cart task returns 1 and builds a body.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public GoodInfoTask(String barCode) {
        super();
        this.barCode = barCode;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // The cast is unchecked, so the reply must be a JSONObject; any other type throws
        // ClassCastException before parsing starts.
        return parseResponse((JSONObject) data);
    }
}
