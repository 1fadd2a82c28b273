/*
 * Holds a strategy code and an interval flag read from JSON, and sorts the strategy code into one
 * of two fixed groups by exact text.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class StrategyInfo extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String intervalFlag;
    private String strategy;



    StrategyInfo(JSONObject jsonObject) {
        this.strategy = jsonObject.optString("strategy");
        this.intervalFlag = jsonObject.optString("intervalFlag");
    }

    /**
     * Starts from true and clears the result unless strategy is "10", "60", "61" or "62"; a
     * missing key gives an empty string, which is in neither group.
     */
    boolean isStrategyGroupOne(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15217, new Class[0], Boolean.TYPE);
        boolean inGroupOne = true;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!("10".equals(this.strategy) || "60".equals(this.strategy) || "61".equals(this.strategy) || "62".equals(this.strategy))) {
            inGroupOne = false;
        }
        return inGroupOne;
    }

    /**
     * Requires the leading zero: "01" and "02" match, while "1" and "2" do not.
     */
    boolean isStrategyGroupTwo(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15218, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "01".equals(this.strategy) || "02".equals(this.strategy);
    }



    String getIntervalFlag() {
        return this.intervalFlag;
    }
}
