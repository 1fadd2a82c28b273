/*
 * Reads the list of allowed pay methods from the "payMethodList" array of a JSON object, taking
 * each element's "payMethod" string. When the array yields nothing, it falls back to a
 * single-entry list holding the WeChat pay-type code.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.pay.configs.TSPayConstants;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付方式列表
 *
 */

public class PayMethodInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null only when the constructor receives a null object. Otherwise it ends up as a
     * non-empty list.
     */
    private List<String> payMethodList;


    public PayMethodInfo(JSONObject object) {
        // Returns before the fallback below, so a null object leaves payMethodList null rather
        // than defaulting.
        if (object == null) {
            return;
        }
        JSONArray array = object.optJSONArray("payMethodList");
        if (ListUtil.isNotEmpty(array)) {
            payMethodList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Non-object entries are skipped. An object without "payMethod" still adds "",
                // because optString returns "" for a missing key.
                if (item != null) {
                    payMethodList.add(item.optString("payMethod"));
                }
            }
        }
        // 无可用支付方式时默认微信支付
        if (ListUtil.isEmpty(payMethodList)) {
            payMethodList = new ArrayList<>();
            payMethodList.add(TSPayConstants.PAY_TYPE_WX);
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this object.
     */
    public List<String> getPayMethodList() {
        return payMethodList;
    }
}
