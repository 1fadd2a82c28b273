/*
 * Fetches detail records for a list of product codes and turns each JSON entry into an
 * EigenvalueVOModel. setParams stores the list. getRequestBody joins the list through getParams
 * into one comma-separated value and always sends queryFlag "1". onNetResponse treats code "1"
 * with a non-empty data array as success and returns the parsed list; any other reply gives a
 * failed result. Every overridden method except getMethod asks the Robust patch hook first.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1ProductColorsTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Cart1ProductColorsTask() {
        super(-1);
    }

    /**
     * setParams stores the caller's list reference directly. Changes the caller makes to that list
     * before the body is built therefore appear in the request.
     */
    private List<String> mCmmdtyCodes;

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11084, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "getProductDetails.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11085, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // All codes travel as one form value rather than as repeated keys. queryFlag is fixed at
        // "1" here, while the New task lets the caller choose it.
        nvps.add(new BasicNameValuePair("cmmdtyCodes", getParams()));
        nvps.add(new BasicNameValuePair("queryFlag", "1"));
        return nvps;
    }

    public String getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11086, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins the codes with commas and no trailing comma. For example, ["A","B","C"] gives
        // "A,B,C" and ["A"] gives "A". A null or empty list gives an empty string. The break after
        // the last element ends the loop just as the size check would.
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (mCmmdtyCodes != null && i < mCmmdtyCodes.size()) {
            builder.append(mCmmdtyCodes.get(i));
            i++;
            if (i != mCmmdtyCodes.size()) {
                builder.append(",");
            } else {
                break;
            }
        }
        return builder.toString();
    }

    public void setParams(List<String> cmmdtyCodes) {
        mCmmdtyCodes = cmmdtyCodes;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rspData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rspData}, this, changeQuickRedirect, false, 11087, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        if ("1".equals(rspData.optString("code"))) {
            JSONArray dataArray = rspData.optJSONArray("data");
            List<EigenvalueVOModel> eigenvalueVOList = new ArrayList<EigenvalueVOModel>();
            // A missing or empty array counts as failure. Elements that are not JSON objects are
            // skipped, so a successful list can be shorter than the array, or even empty.
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    if (jsonObject != null) {
                        EigenvalueVOModel eigenvalueVOModel = new EigenvalueVOModel(jsonObject);
                        eigenvalueVOList.add(eigenvalueVOModel);
                    }
                }
                return new BasicNetResult(true, eigenvalueVOList);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        // Returns method code 1, while Cart1ProductColorsTaskNew returns 0.
        return 1;
    }

}
