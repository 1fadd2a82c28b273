/*
 * Queries the character endpoint for a list of product codes and parses each JSON entry into an
 * EigenvalueVOModelNew. The caller sets the codes with setParams and may set queryFlag with
 * setQueryFlag. Both must happen before getRequestBody runs, because it reads the two fields at
 * that time. onNetResponse treats code "1" with a non-empty data array as success and returns the
 * parsed list; any other reply gives a failed result. Every overridden method except getMethod
 * asks the Robust patch hook first.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModelNew;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1ProductColorsTaskNew extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Cart1ProductColorsTaskNew() {
        super(-1);
    }

    /**
     * setParams stores the caller's list reference directly, without copying it.
     */
    private List<String> mCmmdtyCodes;

    /**
     * Starts as false, so the request sends "0" unless setQueryFlag(true) is called before the
     * body is built.
     */
    private boolean queryFlag = false;

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11088, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "character/queryCharacter.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11089, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("cmmdtyCodes", getParams()));
        // Turns the boolean into text: true is sent as "1" and false as "0".
        nvps.add(new BasicNameValuePair("queryFlag", queryFlag ? "1" : "0"));
        return nvps;
    }

    public String getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11090, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds a comma-separated list with no trailing comma. For example, ["X","Y"] gives
        // "X,Y". A null or empty list gives an empty string, and the field is still sent.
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

    public void setQueryFlag(boolean queryFlag) {
        this.queryFlag = queryFlag;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rspData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rspData}, this, changeQuickRedirect, false, 11091, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        if ("1".equals(rspData.optString("code"))) {
            JSONArray dataArray = rspData.optJSONArray("data");
            List<EigenvalueVOModelNew> eigenvalueVOList = new ArrayList<>();
            // A missing or empty array is a failure. Non-object elements are skipped, so a success
            // can hold fewer entries than the array, or none at all.
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    if (jsonObject != null) {
                        EigenvalueVOModelNew eigenvalueVOModel = new EigenvalueVOModelNew(jsonObject);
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
        // Returns method code 0, while Cart1ProductColorsTask uses 1.
        return 0;
    }

}
