/*
 * Wraps the resultCode string from a JSON response and classifies it through four boolean checks
 * against fixed codes. Each code literal is distinct, so at most one check is true, and a code
 * matching none of them makes all four false.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Description :  短信发送接口返回model
 */

public class YZDHSMSModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String resultCode;

    /**
     * jsonObject must not be null, because optString is called on it directly. A missing
     * resultCode becomes an empty string, which matches no check.
     */
    public YZDHSMSModel(JSONObject jsonObject) {
        this.resultCode = jsonObject.optString("resultCode");
    }

    public boolean isSendSuccess() {
        // Each check first lets a Robust patch supply the answer. Otherwise it compares resultCode
        // by exact string equality, so "00" or " 0" would not count as "0".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11667, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "0".equals(this.resultCode);
    }

    public boolean isSendFail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11668, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1000".equals(this.resultCode);
    }

    public boolean isTimesLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11669, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1001".equals(this.resultCode);
    }

    public boolean isIntervalLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11670, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1002".equals(this.resultCode);
    }

}
