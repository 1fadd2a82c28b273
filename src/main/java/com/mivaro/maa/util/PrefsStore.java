/*
 * Reads and writes the MAA settings in one private SharedPreferences file. Reads pick the getter
 * from the default value's type, and writes go through apply, which updates memory at once and
 * saves to disk later.
 */
package com.mivaro.maa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MAA的本地存储（SharedPreferences）
 */
public final class PrefsStore {

    /**
     * Every key of this class lives in this one file, so keys must be unique across callers.
     */
    private static final String NAME = "maa_config";

    private PrefsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取（String、Boolean、Integer、Long、Float）
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // The default must have the same type as the stored value, or SharedPreferences throws
        // ClassCastException; a stored int read with default 0L fails.
        SharedPreferences prefs = prefs(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Any other default, such as a Double 1.5, is read as a string with the default "1.5", and
        // a null default returns null when the key is absent.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putString(Context context, String key, String value) {
        // apply does not report failure; a get right after it already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
