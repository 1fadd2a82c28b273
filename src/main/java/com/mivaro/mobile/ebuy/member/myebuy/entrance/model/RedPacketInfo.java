/*
 * Reads a red-packet amount and master switch from JSON. The amount getter substitutes "0" for a
 * missing or empty value, unless PatchProxy supplies the result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Desc  : 红包资金Model
 */
public class RedPacketInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String amount;//红包金额
    private String openSwitch; //总红包大开关

    /**
     * The object must be non-null; absent keys are stored as empty strings.
     */
    public RedPacketInfo(JSONObject jsonObject) {
        amount = jsonObject.optString("amount");
        openSwitch = jsonObject.optString("openSwitch");
    }

    public String getAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9009, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return TextUtils.isEmpty(amount) ? "0" : amount;
        }
    }

    public String getOpenSwitch() {
        return openSwitch;
    }
}
