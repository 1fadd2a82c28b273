/*
 * Reads resultCode from a JSON reply once and offers predicates that compare it with fixed code
 * strings. A missing key becomes "", which matches none of them.
 */
package com.mivaro.mobile.ebuy.commodity.helper.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ResultCodeResponse {
    private final String resultCode;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * json must not be null; the value is read once, and the field is final.
     */
    public ResultCodeResponse(JSONObject json) {
        this.resultCode = json.optString("resultCode");
    }

    /**
     * Exact string comparisons, written constant-first, so a null code could never throw.
     */
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4807, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "0".equals(this.resultCode);
    }

    /**
     * Each isCode method tests one distinct string, so at most one of the four predicates is true
     * for a given instance.
     */
    public boolean isCode1000() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4808, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1000".equals(this.resultCode);
    }

    public boolean isCode1001() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4809, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1001".equals(this.resultCode);
    }

    public boolean isCode1002() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4810, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : "1002".equals(this.resultCode);
    }
}
