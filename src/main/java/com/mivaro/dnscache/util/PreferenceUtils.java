/*
 * Writes one value into the app's "maahttpdns" shared preferences file, choosing the typed put
 * call from the value's simple class name. Integer, Boolean, Float, Long and String are stored.
 * Any other type writes nothing, though the editor is still applied.
 */
package com.mivaro.dnscache.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PreferenceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveToPreferences(Context context, String key, Object value) {
        // An empty or null key skips the write, and so does a call the patch redirect handles. The
        // value must be non-null, because its class is read next.
        if (!PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 231, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(key)) {
            String objectTypeName = value.getClass().getSimpleName();
            // Mode 0 is the private mode.
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("maahttpdns", 0).edit();
            if ("Integer".equals(objectTypeName)) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if ("Boolean".equals(objectTypeName)) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            } else if ("Float".equals(objectTypeName)) {
                editor.putFloat(key, ((Float) value).floatValue());
            } else if ("Long".equals(objectTypeName)) {
                editor.putLong(key, ((Long) value).longValue());
            } else if ("String".equals(objectTypeName)) {
                editor.putString(key, (String) value);
            }
            // apply updates the in-memory preferences at once and writes the file in the
            // background.
            editor.apply();
        }
    }
}
