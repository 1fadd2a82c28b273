/*
 * Stores the SDK's settings in one private SharedPreferences file through a process-wide singleton
 * built from the application context. All writes share a single Editor. The put and remove methods
 * stage changes, and the AndCommit variants, appendToList and applyChanges write them out, so
 * changes staged by a WithoutCommit call are saved by the next committing call. Reads and writes
 * choose the typed SharedPreferences method from the runtime type of the value or the default.
 * appendToList keeps a list as a JSON array string, using JSONUtil for both directions.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc : SharedPreferences 设置工具。
 */

public final class PreferenceHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * The file name comes from StatisticsProcessor's class name; moving or renaming that class
     * changes the file, and values saved before are no longer read.
     */
    private static final String PREFS_NAME = StatisticsProcessor.class.getCanonicalName();
    
    private static PreferenceHelper instance;
    private static final Object LOCK = new Object();
    
    private SharedPreferences prefs;
    /**
     * One editor lives as long as the instance and is shared by every caller, so any caller's
     * apply also persists other callers' staged edits.
     */
    private SharedPreferences.Editor editor;
    
    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    /**
     * 单例，使用 application context 创建。
     */
    public static PreferenceHelper getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 30431,
                new Class[] {Context.class}, PreferenceHelper.class);
        if (result.isSupported) {
            return (PreferenceHelper) result.result;
        }
        // The lock makes sure racing first calls create only one instance; later calls ignore
        // their context argument.
        synchronized (LOCK) {
            if (instance == null) {
                // The application context lets the singleton avoid holding on to an Activity
                // passed by the caller.
                Context appContext = context.getApplicationContext();
                instance = new PreferenceHelper(appContext);
            }
        }
        return instance;
    }
    
    public final <T> void putAndCommit(String key, T value) {
        if (PatchProxy.proxy(new Object[] {key, value}, this, changeQuickRedirect, false, 30432,
                new Class[] {String.class, Object.class}, void.class).isSupported) {
            return;
        }
        put(key, value, true);
    }
    
    public final <T> void putWithoutCommit(String key, T value) {
        if (PatchProxy.proxy(new Object[] {key, value}, this, changeQuickRedirect, false, 30433,
                new Class[] {String.class, Object.class}, void.class).isSupported) {
            return;
        }
        put(key, value, false);
    }
    
    private <T> void put(String key, T value, boolean saveNow) {
        if (PatchProxy.proxy(new Object[] {key, value, new Byte(saveNow ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30434, new Class[] {String.class, Object.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        if (editor == null) {
            StatLogger.warn("SPreferences", "Settings Editor is NULL");
            return;
        }
        
        // Only String, Boolean, Float, Long and Integer are staged. A Double or a null value
        // stages nothing, but the log and the save step below still run.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        StatLogger.debug("SPreferences", "save cover key :" + key + "=" + value);
        // With saveNow false, the change waits in the editor until some later applyChanges.
        if (saveNow) {
            applyChanges();
        }
    }
    
    @SuppressWarnings("unchecked")
    public final <T> T getValue(String key, T defaultValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] {key, defaultValue}, this, changeQuickRedirect,
                false, 30435, new Class[] {String.class, Object.class}, Object.class);
        if (patchResult.isSupported) {
            return (T) patchResult.result;
        }
        if (prefs == null) {
            StatLogger.warn("SPreferences", "Settings is NULL");
            return defaultValue;
        }
        
        // Only persisted values are read; staged changes that no call has applied yet are not
        // visible here.
        Object result = defaultValue;
        // The default's runtime type picks the getter, so getValue("k", 0L) calls getLong.
        // SharedPreferences throws ClassCastException when the stored type differs, so the default
        // must match it. A null default or an unsupported type returns the default unread.
        if (defaultValue instanceof String) {
            result = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = prefs.getInt(key, (Integer) defaultValue);
        }
        StatLogger.debug("SPreferences", "get key: " + key + "=" + result);
        return (T) result;
    }
    
    public final void removeAndCommit(String key) {
        if (PatchProxy.proxy(new Object[] {key}, this, changeQuickRedirect, false, 30436, new Class[] {String.class},
                void.class).isSupported) {
            return;
        }
        if (editor == null) {
            StatLogger.warn("SPreferences", "Settings Editor is NULL");
            return;
        }
        editor.remove(key);
        StatLogger.debug("SPreferences", "remove key:" + key);
        applyChanges();
    }
    
    public final void removeWithoutCommit(String key) {
        if (PatchProxy.proxy(new Object[] {key}, this, changeQuickRedirect, false, 30437, new Class[] {String.class},
                void.class).isSupported) {
            return;
        }
        if (editor == null) {
            StatLogger.warn("SPreferences", "Settings Editor is NULL");
            return;
        }
        editor.remove(key);
        StatLogger.debug("SPreferences", "remove editor key:" + key);
    }
    
    public final <T> void appendToList(String key, T value, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[] {key, value, clazz}, this, changeQuickRedirect, false, 30438,
                new Class[] {String.class, Object.class, Class.class}, void.class).isSupported) {
            return;
        }

        // A missing key yields "", which makes fromJsonList return null and starts a new list. For
        // example, a stored "[1,2]" with 3 appended is saved as "[1,2,3]".
        String json = getValue(key, "");
        List<T> datas = JSONUtil.fromJsonList(json, clazz);
        // A stored value that is not a JSON array also parses to null, and it is replaced by a
        // list holding only the new value.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.add(value);
        String newJson = JSONUtil.toJson(datas);
        // If serialization fails, nothing is written and the stored list stays as it was.
        if (!TextUtils.isEmpty(newJson)) {
            put(key, newJson, true);
        }
    }
    
    @SuppressWarnings("unchecked")
    public final Map<String, ?> getAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30439,
                new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, ?>) result.result;
        }
        return prefs.getAll();
    }

    public final void applyChanges() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30440, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (editor == null) {
            StatLogger.warn("SPreferences", "Settings Editor is NULL");
            return;
        }
        // apply, which exists from API 9, updates memory at once and writes to disk in the
        // background; the synchronous commit is the path for older versions.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        }
        else {
            editor.commit();
        }
    }
    
}
