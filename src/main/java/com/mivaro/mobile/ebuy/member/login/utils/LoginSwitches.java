/*
 * Provides read-only feature flags for login. Each flag is resolved through SwitchManager on the
 * BaseModule application and is true only when the value equals "1". Defaults differ:
 * "logintabmes" defaults to "1", while the other five keys default to "0", so with no delivered
 * values only the login-tab message is on. Nothing is cached in this class; every call asks
 * SwitchManager again after PatchProxy has had the chance to return a patched value.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class LoginSwitches {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isLoginTabMessageEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8556, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The default is "1", so this flag is on unless the switch service returns another value.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("logintabmes", "1"));
    }

    public static boolean isKefuPhoneEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8555, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to "0"; LoginHelper.isPhoneCardLockedError returns false whenever this is off.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("kefuphone", "0"));
    }

    public static boolean isWeixinLoginEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8557, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Exact match only: any value other than "1", including "true", counts as disabled.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("weixinLogin", "0"));
    }

    public static boolean isLoginFreeEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8558, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Read under the key "loginfree", defaulting to off.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("loginfree", "0"));
    }

    public static boolean isNewSimCmccEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8559, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Read under the key "newsimcmcc", defaulting to off.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("newsimcmcc", "0"));
    }

    public static boolean isNewSimCucEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8560, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Read under the key "newsimcucc", which is not spelled the same as the method name; keep
        // both in mind when renaming.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("newsimcucc", "0"));
    }
}
