/*
 * Reads resultCode, errorDesc and phoneNo from a response once, in the constructor, then
 * classifies resultCode: isSuccess matches "0", and each need method matches its own set of codes.
 * The sets don't overlap, so at most one of these checks is true for a given code. An unknown code
 * makes all of them false.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class CloudJewelModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String phoneNo;
    private final String resultCode;
    private String errorDesc;

    /**
     * optString never returns null, so a missing field reads as an empty string; a null resp
     * throws NullPointerException.
     */
    public CloudJewelModel(JSONObject resp) {
        resultCode = resp.optString("resultCode");
        errorDesc = resp.optString("errorDesc");
        phoneNo=resp.optString("phoneNo");
    }

    /**
     * Overrides BaseModel's accessor with the value read here.
     */
    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11656, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact, case-sensitive match, so a code such as "00" is not success.
        return "0".equals(resultCode);
    }

    public boolean needSlideVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11657, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "VOUCHER_1012".equals(resultCode) || "VOUCHER_1026".equals(resultCode);
    }

    public boolean needVcsCodeVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11658, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "VOUCHER_1022".equals(resultCode);
    }

    public boolean needSmsVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11659, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Three codes share this branch; when adding one, check that it stays out of the other
        // methods' sets so at most one check stays true.
        return "VOUCHER_1021".equals(resultCode) || "VOUCHER_1024".equals(resultCode) || "VOUCHER_1025".equals(resultCode);
    }

    public boolean needBindVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11660, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "VOUCHER_1017".equals(resultCode) || "VOUCHER_1023".equals(resultCode);
    }
}
