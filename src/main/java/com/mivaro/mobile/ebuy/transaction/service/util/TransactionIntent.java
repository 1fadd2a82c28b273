/*
 * Static navigation helpers for the transaction flow. Most methods put their arguments into a
 * Bundle under fixed string keys and pass it, with a numeric page code, to BaseModule.pageRouter.
 * The last four methods instead open a web view at a URL made from a base-URL constant plus a
 * fixed path. Every method first offers the call to PatchProxy under its own numeric id and
 * returns early when a patch reports that it handled the call. Calls share no state beyond the
 * static redirect field.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

public class TransactionIntent {
    /**
     * Passed to every PatchProxy.proxy call in this class as the patch hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Routes to page 271001 with a null Bundle, so the target page receives no extras.
     */
    public static void toShopcartActivity(Context context) {
        // The argument array mirrors the parameter list. When the result reports isSupported, a
        // patch has taken the call and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14048, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseModule.pageRouter(context, 0, 271001, null);
    }

    /**
     * Shortcut that always sets fromFlag; it behaves the same as toOrder(context, true).
     */
    public static void toOrder(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14049, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        toOrder(context, true);
    }

    public static void toOrder(Context context, boolean fromFlag) {
        // The boolean goes to the patch as a Byte, 1 for true and 0 for false, while the class
        // array declares it as Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, new Byte(fromFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14050, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // updateAgain is set to true on every call whatever fromFlag is, so with fromFlag false
        // the bundle holds only this key.
        bundle.putBoolean("updateAgain", true);
        if (fromFlag) {
            bundle.putString("fromFlag", "fromFlag");
        }
        BaseModule.pageRouter(context, 0, 270001, bundle);
    }

    public static void toOtherPay(Context context, String orderId, String orderPrice, boolean isHalfShip) {
        if (PatchProxy.proxy(new Object[]{context, orderId, orderPrice, new Byte(isHalfShip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14051, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderPrice", orderPrice);
        // cart2 is written only for half-ship orders. Otherwise the key is absent rather than
        // false, so a reader of the bundle gets whatever default it asks for.
        if (isHalfShip) {
            bundle.putBoolean("cart2", true);
        }
        BaseModule.pageRouter(context, 0, 274002, bundle);
    }

    public static void toCart2(Context context, String cartNo) {
        if (PatchProxy.proxy(new Object[]{context, cartNo}, null, changeQuickRedirect, true, 14052, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cartNo);
        BaseModule.pageRouter(context, 0, 273001, bundle);
    }

    /**
     * Uses the same cart2_no key as toCart2 and adds nst_cart2_type, but routes to a different
     * page code, 273003.
     */
    public static void toNSTCart2(Context context, String cartNo, String type) {
        if (PatchProxy.proxy(new Object[]{context, cartNo, type}, null, changeQuickRedirect, true, 14053, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cartNo);
        bundle.putString("nst_cart2_type", type);
        BaseModule.pageRouter(context, 0, 273003, bundle);
    }

    public static void toCart3(Context context, String orderId, boolean isSecond) {
        if (PatchProxy.proxy(new Object[]{context, orderId, new Byte(isSecond ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14054, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // second_pay is added only when isSecond is true; for a first payment the bundle carries
        // just orderId.
        if (isSecond) {
            bundle.putBoolean("second_pay", true);
        }
        BaseModule.pageRouter(context, 0, 274001, bundle);
    }

    public static void toCart4(Context context, String orderId) {
        if (PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true, 14055, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin switch wins over the new-cart4 switch, and 274003 is used only when both are
        // off. For example, plugin off and new switch on gives 270011, and both on gives 270012.
        int pageCode = 274003;
        if (TSSwitchUtil.getCart4PluginSwitch(context)) {
            pageCode = 270012;
        } else if (TSSwitchUtil.getNewCart4Switch(context)) {
            pageCode = 270011;
        }
        Bundle bundle = new Bundle();
        // Both cart4 routes use the key pay_orderId, not orderId as toCart3 and toOtherPay do.
        bundle.putString("pay_orderId", orderId);
        BaseModule.pageRouter(context, 0, pageCode, bundle);
    }

    public static void toNewCart4(Context context, String orderId) {
        if (PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true, 14056, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike toCart4, there is no fallback to 274003: the result is 270012 when the plugin
        // switch is on and 270011 otherwise.
        int pageCode = 270011;
        if (TSSwitchUtil.getCart4PluginSwitch(context)) {
            pageCode = 270012;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pay_orderId", orderId);
        BaseModule.pageRouter(context, 0, pageCode, bundle);
    }

    public static void toMobileCheck(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14057, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent intent = new SuningBaseIntent(context);
        // Appends a fixed path and query to the base-URL constant and opens the result in a web
        // view. toMobileBind and toMobileShow differ only in the path, and all three keep
        // optAfterAuth=close.
        intent.toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM).append("asc/wap/bvmobile/check_1.do?optAfterAuth=close").toString());
    }

    public static void toMobileBind(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14058, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent intent = new SuningBaseIntent(context);
        intent.toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM).append("asc/wap/mobile/check_1.do?optAfterAuth=close").toString());
    }

    public static void toMobileShow(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14059, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent intent = new SuningBaseIntent(context);
        intent.toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM).append("asc/wap/mobile/show_1.do?optAfterAuth=close").toString());
    }

    public static void toBindSCode(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14060, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent intent = new SuningBaseIntent(context);
        // Uses a different base-URL constant from the three mobile methods above, with a type=app
        // query instead of optAfterAuth.
        intent.toWebView(new StringBuffer(SuningUrl.SMA_SUNING_COM).append("sma/m/toBind.htm?type=app").toString());
    }
}
