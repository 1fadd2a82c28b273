/*
 * Sends a quick-buy request as a POST that carries the caller's JSON string in one "data" form
 * field, then turns the reply into a result. onNetResponse hands the reply JSON to parseResponse,
 * which reports through onResponsSuccess or onResponsFail and wraps the cart reply.
 * getShopAndCommodityCodes reparses the same request string to read the first complete item's shop
 * and commodity codes. Methods that call PatchProxy.proxy return the patch's result instead
 * whenever isSupported is true.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.quickbuy;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart.R;
import com.mivaro.mobile.ebuy.transaction.shopcart.response.CartResponse;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickBuyTask extends CartBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's activity; when it is null, the constructor skips the statistics module setup.
     */
    private Activity activity;
    /**
     * The raw JSON string, sent unchanged as the "data" field. It is not validated here, so
     * malformed text only shows up in getShopAndCommodityCodes, where it is logged, or in the
     * server reply.
     */
    private String requestData;

    @Override
    public SuningNetResult onNetResponse(Object resultObj) {
        // The cast expects the reply as a JSONObject; any other type throws ClassCastException.
        JSONObject json = (JSONObject) resultObj;
        return parseResponse(json);

    }

    public QuickBuyTask(Activity activity, String requestData) {
        super(R.string.cp_cart_quick);
        this.activity = activity;
        this.requestData = requestData;
        // The statistics module class and tag are set only when an activity is supplied.
        if (activity != null) {
            setModuleClass(TSStatisticTool.ModuleTypeEnum.CART1,
                    "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment", "ccf-gwc1-20003", "");
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getRequestData() {
        return requestData;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14225, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("data", requestData));
        return params;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14226, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The full URL is the configured host constant followed directly by the fixed quick-buy
        // path, with nothing inserted between them.
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/addcart/private/quickBuy.do";
    }

    public SuningNetResult parseResponse(JSONObject json) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 14227, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A reply counts as delivered only when the top-level "code" reads as "1" and a "data"
        // object is present. Even then, the cart's own isSuccess flag decides which callback
        // fires.
        if (json.has("code") && "1".equals(json.optString("code"))) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                CartResponse response = new CartResponse(data);

                if (response.isSuccess()) {
                    onResponsSuccess();
                } else {
                    onResponsFail(response.getErrorCode(), response.getErrorMessage());
                }

                // This result is marked successful whatever the cart reported, so the Y/N outcome
                // must be read from the CartResponse it carries.
                return new BasicNetResult(true, response);
            }
        }

        // Reached when "code" is missing or not "1", or when "data" is absent. A missing code or
        // msg becomes an empty string, and msg becomes the result's error text.
        onResponsFail(json.optString("code"), json.optString("msg"));
        return new BasicNetResult(json.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14228, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // There is no extra handling here; the base class builds the error result.
        return super.onNetErrorResponse(error);
    }

    public List<String> getShopAndCommodityCodes() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14229, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }

        // Example:
        // {"immediateBuyItems":[{"mainCmmdtyInfo":{"basicInfo":{"shopCode":"S1","cmmdtyCode":"C1"}}}]}
        // yields ["S1","C1"]. Malformed JSON, a missing array or no complete item gives an empty
        // list.
        List<String> list = new ArrayList<>();
        JSONObject json = null;
        try {
            json = new JSONObject(requestData);
        } catch (JSONException e) {
            // Parse errors are logged and swallowed; json stays null, so an empty list is
            // returned.
            SuningLog.e(this, e);
        }

        if (json == null) {
            return list;
        }

        JSONArray ary = json.optJSONArray("immediateBuyItems");
        if (ary == null) {
            return list;
        }

        // Items missing any nested level are skipped, and the loop stops at the first complete
        // item.
        for (int i = 0; i < ary.length(); ++i) {
            JSONObject obj = ary.optJSONObject(i);
            if (obj == null) {
                continue;
            }

            JSONObject cmmdtyInfo = obj.optJSONObject("mainCmmdtyInfo");
            if (cmmdtyInfo == null) {
                continue;
            }

            JSONObject basicInfo = cmmdtyInfo.optJSONObject("basicInfo");
            if (basicInfo == null) {
                continue;
            }

            // Index 0 holds the shop code and index 1 the commodity code; optString turns absent
            // keys into empty strings.
            list.add(0, basicInfo.optString("shopCode"));
            list.add(1, basicInfo.optString("cmmdtyCode"));
            return list;
        }

        return list;
    }
}
