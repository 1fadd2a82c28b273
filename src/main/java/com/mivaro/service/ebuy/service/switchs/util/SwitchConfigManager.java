/*
 * Wraps one private preferences file, "ebuyswitchconfig", behind a lazily created singleton with
 * typed getters and a single shared editor. getInstance must run before any instance method,
 * because it sets up the static preferences and editor that those methods use. Writes are staged
 * on the shared editor. The getters see them only after a commit through
 * saveSwitchConfigPreference, saveBoolean or clearSwitchConfigPreference.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All three statics are created once and shared by every caller; the preferences come from the
     * context passed on the first call that finds them null.
     */
    private static SwitchConfigManager mSwitchManager = null;
    private static SharedPreferences mPreferences = null;
    /**
     * Every writer uses this one editor, so a commit by any method writes all changes staged so
     * far, including strings put by other callers.
     */
    private static SharedPreferences.Editor mPreferencesEdit = null;

    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    public static SwitchConfigManager getInstance(Context context) {
        // When a Robust patch handles this call, its return value is used instead of the code
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31196, new Class[]{Context.class}, SwitchConfigManager.class);
        if (proxyResult.isSupported) {
            return (SwitchConfigManager) proxyResult.result;
        }
        if (mSwitchManager == null) {
            mSwitchManager = new SwitchConfigManager();
        }

        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("ebuyswitchconfig", Context.MODE_PRIVATE);
        }
        if (mPreferencesEdit == null) {
            mPreferencesEdit = mPreferences.edit();
        }

        return mSwitchManager;
    }

    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 31197, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only stages the value; getSwitchValue still returns the old value until a commit.
        mPreferencesEdit.putString(key, value);
    }

    public void saveSwitchConfigPreference() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // commit writes synchronously and returns whether it succeeded; the result is ignored
        // here.
        mPreferencesEdit.commit();
    }

    public void clearSwitchConfigPreference() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing removes every key in the file, such as cached HTTPS statuses and the blacklist,
        // and commits at once.
        if (mPreferencesEdit != null) {
            mPreferencesEdit.clear();
            mPreferencesEdit.commit();
        }
    }

    /**
     * Gets switch value.
     *
     * @param key           the key
     * @param defaultString the default string
     * @return the switch value
     */
    public String getSwitchValue(String key, String defaultString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultString}, this, changeQuickRedirect, false, 31200, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return mPreferences.getString(key, defaultString);
    }

    /**
     * Gets switch value.
     *
     * @param key      the key
     * @param defValue the def value
     * @return the switch value
     */
    public int getSwitchValue(String key, int defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 31201, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // If the key was stored with a different type, the preferences lookup throws
        // ClassCastException instead of returning the default.
        return mPreferences.getInt(key, defValue);
    }

    /**
     * Gets switch value.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the switch value
     */
    public boolean getSwitchValue(String key, boolean defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31202, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Gets switch value.
     *
     * @param key the key
     * @return the switch value
     */
    public String getSwitchValue(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31203, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A missing key yields an empty string, which isHttpsOn treats as an empty blacklist.
        return mPreferences.getString(key, "");
    }

    /**
     * Save boolean.
     *
     * @param key     the key
     * @param value   the value
     */
    public void saveBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31204, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike putString, this commits at once, which also writes any strings already staged on
        // the shared editor.
        mPreferencesEdit.putBoolean(key, value);
        mPreferencesEdit.commit();
    }
}
