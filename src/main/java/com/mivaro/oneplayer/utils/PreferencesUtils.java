/*
 * Wraps SharedPreferences reads and writes. Some methods use the app's default preferences file
 * and others use a private file named by the caller. Each setter opens the named file, writes one
 * key and commits synchronously. Each getter reads one key from the named file with a caller
 * default, the overload chosen by the default's type. remove and the one-argument getEditor work
 * only on the default file, so keys written through the named-file setters are not touched by
 * them. Each method defers to a Robust patch result when PatchProxy reports one.
 */
package com.mivaro.oneplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * SharedPreferences操作工具类
 */
public final class PreferencesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static helpers only; the private constructor prevents instances.
     */
    private PreferencesUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28320, new Class[]{Context.class}, SharedPreferences.class);
        if (proxyResult.isSupported) {
            return (SharedPreferences) proxyResult.result;
        }
        // Returns the default file shared by the context's package, not any of the named files
        // below.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28321, new Class[]{Context.class}, SharedPreferences.Editor.class);
        if (proxyResult.isSupported) {
            return (SharedPreferences.Editor) proxyResult.result;
        }
        // The editor is returned unsaved; the caller must commit or apply it for the changes to
        // persist.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 28322, new Class[]{Context.class, String.class}, SharedPreferences.Editor.class);
        if (proxyResult.isSupported) {
            return (SharedPreferences.Editor) proxyResult.result;
        }
        // Uses the same file as the named setters and getters, which pass mode 0, the value of
        // MODE_PRIVATE.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit();
    }

    public static void setPreferences(Context context, String name, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28323, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
        editor.putBoolean(key, value);
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // ignored; setting several keys this way costs one write per key.
        editor.commit();
    }

    public static void setPreferences(Context context, String name, String key, long value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Long(value)}, null, changeQuickRedirect, true, 28324, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setPreferences(Context context, String name, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, value}, null, changeQuickRedirect, true, 28325, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreference(Context context, String name, String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name, key, defaultValue}, null, changeQuickRedirect, true, 28326, new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // If the key was stored with a different type, getString throws ClassCastException rather
        // than returning the default.
        return context.getSharedPreferences(name, 0).getString(key, defaultValue);
    }

    public static void setPreferences(Context context, String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Integer(value)}, null, changeQuickRedirect, true, 28327, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getPreference(Context context, String name, String key, boolean defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28328, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A key holding a non-boolean value makes getBoolean throw ClassCastException.
        return context.getSharedPreferences(name, 0).getBoolean(key, defaultValue);
    }

    public static long getPreference(Context context, String name, String key, long defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 28329, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // Overloads are picked by the default's type: a value saved through the long setter must
        // be read with a long default such as 0L, because a default of 0 calls getInt, which
        // throws ClassCastException on a stored long.
        return context.getSharedPreferences(name, 0).getLong(key, defaultValue);
    }

    public static int getPreference(Context context, String name, String key, int defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 28330, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Throws ClassCastException if the key holds a long or any other non-int value.
        return context.getSharedPreferences(name, 0).getInt(key, defaultValue);
    }

    /**
     * Removes the key from the default file only, not from any named file.
     */
    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 28331, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception on the way is logged instead of thrown, so a failed removal is silent
            // to the caller.
            SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Holds preference key names shared by callers; the string value is what is stored on disk, so
     * changing it leaves data saved under the old key unread.
     */
    public static class Preferences {

        /**
         * 设备ID
         */
        public static final String PREF_DEVICE_ID = "PREF_DEVICE_ID";
    }
}
