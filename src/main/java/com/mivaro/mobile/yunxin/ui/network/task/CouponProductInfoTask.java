/*
 * Fetches coupon product information. The caller fills a string map through setParams, and the
 * SuningJsonTask base sends it using getUrl, getMethod and getRequestBody. The base then routes
 * the JSON reply to onNetResponse, or a failure to onNetErrorResponse. Each overridden method
 * first returns a Robust patch result when PatchProxy reports one as supported.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  获取优惠券商品信息接口task
 */
public class CouponProductInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Kept by reference and not copied, so edits made to the map after setParams still reach the
     * request; null yields an empty body.
     */
    private Map<String, String> params;

    public CouponProductInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23949, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return YunxinChatConfig.getInstance(context).getCouponProductInfoUrl();
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23950, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // Builds one pair per map entry in the map's key iteration order, e.g. {couponId=7} gives
        // a single couponId=7 pair; the list is never null.
        List<NameValuePair> list = new ArrayList<>();
        if (null != params) {
            for (String key : params.keySet()) {
                list.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23951, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("CouponProductInfoTask", "_fun#onNetResponse");
        if(null == response) {
            return null;
        }
        SuningLog.i("CouponProductInfoTask", response.toString());
        try {
            // Success needs body.code to equal the string "1", and then the inner body, not the
            // outer response, becomes the result data. A missing body makes optJSONObject return
            // null, so optString throws; the catch logs it and null is returned.
            JSONObject body = response.optJSONObject("body");
            if ("1".equals(body.optString("code"))) {
                return new CommonNetResult<JSONObject>(true, body);
            }
        } catch (Exception e) {
            SuningLog.e("CouponProductInfoTask", "_fun#new JSONObject e = " +e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23952, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Failures are only logged, and callers get null, the same as for a rejected or null
        // reply.
        SuningLog.w("CouponProductInfoTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
