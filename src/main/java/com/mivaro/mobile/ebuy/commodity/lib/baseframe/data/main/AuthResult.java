/*
 * Holds the outcome of a check, either read from a JSON object or left empty, and answers status
 * questions about it. Every boolean method first hands its arguments to the Robust PatchProxy
 * along with the shared changeQuickRedirect, and returns the proxy's value when it reports
 * isSupported. Otherwise it compares resultCode against fixed code strings; isValid compares its
 * argument instead. The four string getters each return one stored field with no proxy step.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 信息确权结果
 */
public class AuthResult extends FeatureSwitchBase {

    /**
     * Shared by all instances and passed to every PatchProxy call in this class; nothing in this
     * class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 校验结果code
     */
    private String resultCode;

    /**
     * 校验结果信息
     */
    private String resultMsg;

    /**
     * 手机号码
     */
    private String mobileNum;

    /**
     * 唯一标识
     */
    private String iarTicket;

    /**
     * Leaves all four fields null. Every resultCode predicate then returns false, because each
     * puts the literal first, and the string getters return null.
     */
    public AuthResult() {
    }

    /**
     * optString turns a missing key into an empty string rather than null. A null jsonObject
     * throws NullPointerException before any field is set.
     */
    public AuthResult(JSONObject jsonObject) {
        resultCode = jsonObject.optString("resultCode");
        resultMsg = jsonObject.optString("resultMsg");
        mobileNum = jsonObject.optString("mobileNum");
        iarTicket = jsonObject.optString("iarTicket");
    }

    @Override
    public boolean isValid(String s) {
        // When a patch is installed for this method, PatchProxy reports isSupported and its boxed
        // Boolean replaces the logic below. The same pattern opens each predicate in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5205, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Depends only on the argument, not on resultCode. A null s gives false because the
        // literal is the receiver of equals.
        return "0".equals(s) || "000".equals(s);
    }

    @Override
    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5206, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "33".equals(resultCode);
    }

    @Override
    public String getLabel() {
        // Returns the raw resultCode, so callers see the same string the predicates test.
        return resultCode;
    }

    @Override
    public String getKey() {
        return resultMsg;
    }

    @Override
    public boolean isFavorite() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5207, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1001".equals(resultCode);
    }

    @Override
    public boolean isChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5208, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1002".equals(resultCode);
    }

    @Override
    public boolean isVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5209, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // "1004" is accepted here and also by isSelectable, so one result can make both methods
        // return true.
        return "1003".equals(resultCode) || "1004".equals(resultCode);
    }

    @Override
    public boolean isSelectable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5210, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1004".equals(resultCode);
    }

    @Override
    public boolean isExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5211, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1005".equals(resultCode);
    }

    @Override
    public boolean isRequired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5212, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "2004".equals(resultCode);
    }

    @Override
    public boolean isEditable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5213, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Either of two codes makes this true; a resultCode outside every listed set makes all of
        // this class's resultCode predicates false.
        return "2005".equals(resultCode) || "2006".equals(resultCode);
    }

    @Override
    public boolean isDisabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5214, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Three codes map to this state; each comparison is null-safe because the literal is the
        // receiver.
        return "2001".equals(resultCode) || "2002".equals(resultCode) || "2003".equals(resultCode);
    }

    @Override
    public String getDescription() {
        return mobileNum;
    }

    @Override
    public boolean isHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5215, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // TextUtils.equals gives the same null-safe result as the literal-first equals used in the
        // other predicates.
        return TextUtils.equals("1007", resultCode) || TextUtils.equals("1008", resultCode);
    }

    @Override
    public String getSuffix() {
        return iarTicket;
    }
}
