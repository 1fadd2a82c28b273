/*
 * Keeps one shared instance that reads strings from a private SharedPreferences file named
 * "search_ebuyswitch". getInstance must run with a Context before getString, because the instance,
 * prefs and editor are static and are only created there. Each is created once, so a Context
 * passed to later calls is not used. Both methods first offer the call to PatchProxy and return
 * its result when the proxy handles it.
 */
package com.mivaro.mobile.ebuy.category.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EbuySwitchPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;// redirect
    private static EbuySwitchPrefs instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static  EbuySwitchPrefs getInstance(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4675, new Class[]{Context.class}, EbuySwitchPrefs.class);
        if (result.isSupported) {
            return (EbuySwitchPrefs) result.result;
        }
        if (instance == null) {
            instance = new EbuySwitchPrefs();
        }
        // Only the first Context opens the file; later calls reuse the stored SharedPreferences.
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("search_ebuyswitch", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 4679, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //取值
        return prefs.getString(key, defValue);
    }
}
