/*
 * Reads feature switches for the transaction screens as booleans. Each method fetches a string
 * value under a fixed key with a default of "0", and returns true only when the value equals "1"
 * exactly. Three keys are read through SwitchManager, while Switch_Cart4 goes through
 * ConfigManager, so the two sources are configured separately.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.manager.abtest.ConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 交易Switch工具类
 */
public class TSSwitchUtil {
    /**
     * Redirect handle checked first by each getter; a supported result is returned in place of the
     * real switch value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 购物车4.0 是否需要插件
     */
    public static boolean getCart4PluginSwitch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14044, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SwitchManager switchManager = SwitchManager.getInstance(context);
        // A missing Cart4_Plugin switch yields the default "0", so the result is false.
        String switchValue = switchManager.getSwitchValue("Cart4_Plugin", "0");
        return "1".equals(switchValue);
    }

    /**
     * 新购物车开关
     */
    public static boolean getNewCart4Switch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14045, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Read from ConfigManager, not SwitchManager, so values set in SwitchManager do not affect
        // this switch.
        String switchValue = ConfigManager.getInstance().getSwitchValue(context, "Switch_Cart4", "0");
        return "1".equals(switchValue);
    }

    /**
     * 新滑动验证码开关
     */
    public static boolean getNewSliderDialogSwitch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14046, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any value other than "1", including "true", reads as off.
        String switchValue = SwitchManager.getInstance(context).getSwitchValue("fengkong_huakuai", "0");
        return "1".equals(switchValue);
    }

    /**
     * 风控拦截开关
     */
    public static boolean getFluidControlSwitch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14047, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Falls back to "0" and so to false when fengkong_lanjie is not set.
        String switchValue = SwitchManager.getInstance(context).getSwitchValue("fengkong_lanjie", "0");
        return "1".equals(switchValue);
    }
}
