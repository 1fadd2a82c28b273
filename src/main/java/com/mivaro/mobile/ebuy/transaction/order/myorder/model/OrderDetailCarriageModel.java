/*
 * Holds an order's freight charge details (weight, basic fee, continuous fee, on-time fee and a
 * fee-rule URL) as strings from JSON. It also decides whether the fee breakdown is shown,
 * converting the stored fee strings to numbers each time that check runs.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;

import org.json.JSONObject;

public class OrderDetailCarriageModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String weight;
    private String basicFee;
    private String continuousFee;
    private String feeRuleUrl;
    private String onTimeFee;

    public OrderDetailCarriageModel(JSONObject jsonObj) {
        weight = jsonObj.optString("weight");
        basicFee = jsonObj.optString("basicFee");
        continuousFee = jsonObj.optString("continuousFee");
        feeRuleUrl = jsonObj.optString("feeRuleUrl");
        onTimeFee = jsonObj.optString("onTimeFee");
    }

    public String getWeight() {
        return weight;
    }

    public String getBasicFee() {
        return basicFee;
    }

    public String getContinuousFee() {
        return continuousFee;
    }

    public String getFeeRuleUrl() {
        return feeRuleUrl;
    }

    public String getOnTimeFee() {
        return onTimeFee;
    }

    public boolean isFeeNeedVisible() {
        // When PatchProxy finds a registered patch for this method, result.isSupported is true and
        // the patch's result is returned in place of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13167, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Visible when either fee parses above zero; basicFee is not consulted. For example,
        // continuousFee parsed as 0 and onTimeFee as 2.5 gives true, while both at 0 gives false.
        return TSCommonUtil.parserDouble(continuousFee) > 0 || TSCommonUtil.parserDouble(onTimeFee) > 0;
    }
}
