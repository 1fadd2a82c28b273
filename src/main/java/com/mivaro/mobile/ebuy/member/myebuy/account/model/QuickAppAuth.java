/*
 * Reads three string fields from a member-info JSON object once, in the constructor, and exposes
 * them read-only; isYiGouAuth is the only derived value.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class QuickAppAuth {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 快应用认证地址
     */
    private String authUrl;
    /**
     * 快应用认证状态
     */
    private String authSuccess;

    /**
     * 易购认证标志，"1"表示认证有效
     */
    private String yiGouFlag;


    /**
     * optString returns an empty string rather than null for a missing key, so all three fields
     * are non-null after construction; a null jsonObject throws here.
     */
    public QuickAppAuth(JSONObject jsonObject) {
        authUrl = jsonObject.optString("quickAppAuthUrl");
        authSuccess = jsonObject.optString("quickAppAuthSuccess");
        yiGouFlag = jsonObject.optString("yiGouAuthFlag");
    }

    public String getAuthSuccess() {
        return authSuccess;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public boolean isYiGouAuth(){
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8893,new Class[0],Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        // TextUtils.equals compares null-safely, so "", "0" or any value other than exactly "1"
        // gives false.
        return TextUtils.equals(yiGouFlag,"1");
    }
}
