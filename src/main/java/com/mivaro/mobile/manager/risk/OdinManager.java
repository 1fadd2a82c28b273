/*
 * Adds a device session value to the shared cookies under "_device_session_id" when one is
 * available. When that value is empty, ifOdinNull runs addOdin2Cookie on a new thread, and the
 * static flag keeps a second thread from starting while one runs.
 */
package com.mivaro.mobile.manager.risk;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;

public class OdinManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from the moment ifOdinNull starts a thread until addOdin2Cookie returns in that thread.
     */
    private static boolean flag;

    public static void initOdin(Context context) {

    }

    public static String getOdin(Context context) {
        return "";
    }

    public static void clearOdin(Context context) {

    }

    public static void addOdin2Cookie(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16206, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        initOdin(context);
        String odin = getOdin(context);
        // An empty value adds no cookie.
        if (!TextUtils.isEmpty(odin)) {
            SuningCaller.getInstance().addPublicCookie("_device_session_id", odin);
        }
    }


    public static void ifOdinNull(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16207, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(getOdin(context)) && !flag) {
            flag = true;
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16208, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    OdinManager.addOdin2Cookie(context);
                    flag = false;
                }
            }).start();
        }
    }
}
