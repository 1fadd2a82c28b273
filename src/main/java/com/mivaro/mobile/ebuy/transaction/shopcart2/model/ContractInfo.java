/*
 * Reads a contract deal type and a selected number from JSON and classifies the type: "03" counts
 * as a contract deal, and any other non-empty type means a contract is still needed.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ContractInfo extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String contractDealType;
    public String selectedNum;

    public ContractInfo(JSONObject jO) {
        // A null jO leaves both fields null, so isContractDeal and needsContract both return
        // false.
        if (jO == null) {
            return;
        }
        contractDealType = jO.optString("contractDealType");
        selectedNum = jO.optString("selectedNum");
    }

    public boolean isContractDeal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15313, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "03".equals(contractDealType);
    }

    public boolean needsContract() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15314, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // For example, "03" gives false, "01" gives true, and null or "" gives false.
        return !TextUtils.isEmpty(contractDealType) && !isContractDeal();
    }
}
