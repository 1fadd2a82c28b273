/*
 * Parses an enterprise-name suggestion response into a success flag, a response code, a message
 * and a list of names, all read through the BaseModel2 opt helpers. Callers read entNameList
 * directly and check isSuccess for the outcome.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart2 联想一般纳税人企业名称列表Model
 */
public class EnterpriseNameResult extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String success;
    private String responseCode;
    private String responseMsg;
    /**
     * Stays null when the response has no entNameList array; otherwise it holds, in array order,
     * each entry for which optStringAt returned non-null.
     */
    public List<String> entNameList; //企业名称列表

    public EnterpriseNameResult(JSONObject json) {
        success = optString(json, "isSuccess");
        responseCode = optString(json, "responseCode");
        responseMsg = optString(json, "responseMsg");
        JSONArray names = optJSONArray(json, "entNameList");
        if (names != null) {
            entNameList = new ArrayList<>();
            for (int i = 0; i < names.length(); i++) {
                String name = optStringAt(names, i);
                if (name != null) {
                    entNameList.add(name);
                }
            }
        }
    }

    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15041,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only an isSuccess value of exactly "Y" counts as success.
        return "Y".equals(success);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
