/*
 * Chooses a login label from two fixed strings. The first label is used only when the Weixin path
 * is usable, which needs both a login switch and an installed app with the given package id. Every
 * method first offers the call to the hot-patch hook and returns the hook's result when the hook
 * claims the call. resolveLoginType adds one more condition: the first label must also appear in
 * the caller's supported-type list.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;

import java.util.ArrayList;

public class LoginModeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getLoginTypeName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8561, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the first label when isWeixinInstalled is true; otherwise it returns the second
        // label as the fallback.
        return isWeixinInstalled() ? "\u5fae\u4fe1\u5feb\u6377\u767b\u5f55" : "\u5bc6\u7801\u767b\u5f55";
    }

    public static String resolveLoginType(ArrayList<String> supportTypeList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supportTypeList}, null, changeQuickRedirect, true, 8562, new Class[]{ArrayList.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Falls back to the second label when the list is null, is empty, lacks the first label,
        // or when isWeixinInstalled fails. For example, a list holding only the second label
        // always yields the second label.
        return (supportTypeList == null || supportTypeList.isEmpty() || !supportTypeList.contains("\u5fae\u4fe1\u5feb\u6377\u767b\u5f55") || !isWeixinInstalled()) ? "\u5bc6\u7801\u767b\u5f55" : "\u5fae\u4fe1\u5feb\u6377\u767b\u5f55";
    }

    public static boolean isWeixinInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8563, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The switch is evaluated first, so the package lookup is skipped entirely when the switch
        // is off.
        return LoginSwitches.isWeixinLoginEnabled() && AppInstallChecker.isAppInstalled(LoginApplication.getInstance().getAppInstance(), "com.tencent.mm");
    }

    public static boolean isQuickLoginSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8564, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when one-key login is enabled and the mobile app check passes against the
        // application context.
        return LoginHelper.isOneKeyLoginEnabled() && AppInstallChecker.isMobileAppInstalled(LoginApplication.getInstance().getAppInstance());
    }
}
