/*
 * Reads three remote on/off switches and turns each into a boolean that is true only when the
 * stored value is exactly "1". Two are read through SwitchManager and one through ConfigManager,
 * each with the application from TransactionApplication and a default of "0", so a missing switch
 * reads as off.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.manager.abtest.ConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 开关util
 */
public class TSSwitchUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 开关 Cart4_Plugin：值为 "1" 时返回 true
     */
    public static boolean getCart4PluginSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11284, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The check uses "1".equals rather than parsing, so any other value, such as "true", "01"
        // or null, gives false.
        String switchValue = SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue("Cart4_Plugin", "0");
        if ("1".equals(switchValue)) {
            return true;
        }
        return false;
    }

    /**
     * 开关 Switch_Cart4：值为 "1" 时返回 true
     */
    public static boolean getNewCart4Switch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11285, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads from ConfigManager rather than SwitchManager, passing the application on each call
        // instead of when getting the instance.
        String switchValue = ConfigManager.getInstance().getSwitchValue(TransactionApplication.getApplication(), "Switch_Cart4", "0");
        if ("1".equals(switchValue)) {
            return true;
        }
        return false;
    }

    /**
     * 开关 zrdf_fqdf：值为 "1" 时返回 true
     */
    public static boolean getNewSupportPaySwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11286, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Uses the same lookup and default as getCart4PluginSwitch, so an absent switch reads as
        // false.
        String switchValue = SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue("zrdf_fqdf", "0");
        if ("1".equals(switchValue)) {
            return true;
        }
        return false;
    }
}
