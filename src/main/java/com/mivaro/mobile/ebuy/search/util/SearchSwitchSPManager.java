/*
 * Keeps search feature switches in the private "search_ebuyswitch" SharedPreferences file behind a
 * lazily built singleton whose preferences and single editor live in static fields. getInstance
 * must run first with a Context, because every other method reads or writes those statics.
 * putSwitchPreferences replaces the whole store from a JSON array: it clears and commits, stages
 * each status and URL through putString, then commits once through saveSwitchPreference. Readers
 * use the getSwitchValue overloads, and getSwitchUrl looks up a switch's URL under its name plus
 * the "switchurl" suffix. Each method first offers the call to PatchProxy and runs its own body
 * only when the proxy reports no support.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSwitchSPManager {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result has
     * isSupported set, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SearchSwitchSPManager mSwitchManager;
    /**
     * One editor is shared by all callers. Edits staged by putString stay invisible to readers
     * until a later commit, and any commit, saveString's included, also writes whatever else is
     * staged.
     */
    private static SharedPreferences.Editor mPreferencesEdit;
    private static SharedPreferences mPreferences;

    public static SearchSwitchSPManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10407, new Class[]{Context.class}, SearchSwitchSPManager.class);
        if (result.isSupported) {
            return (SearchSwitchSPManager) result.result;
        }
        // Each static is created only once, so only the first Context passed ever opens the file
        // and later contexts are ignored.
        if (mSwitchManager == null) {
            mSwitchManager = new SearchSwitchSPManager();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("search_ebuyswitch", Context.MODE_PRIVATE);
        }
        if (mPreferencesEdit == null) {
            mPreferencesEdit = mPreferences.edit();

        }
        return mSwitchManager;
    }

    /**
     * Only stages the value; nothing reaches the file until saveSwitchPreference or another commit
     * on the shared editor.
     */
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10408, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mPreferencesEdit.putString(key, value);
    }

    public void saveSwitchPreference() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPreferencesEdit.commit();
    }

    public void clearSwitchPreference() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPreferencesEdit != null) {
            // Clearing removes every key in the file, including URL entries and booleans written
            // by saveString, and the commit applies it at once.
            mPreferencesEdit.clear();
            mPreferencesEdit.commit();
        }

    }

    public String getSwitchValue(String string, String defaultStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string, defaultStatus}, this, changeQuickRedirect, false, 10411, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns defaultStatus when the key is absent; a key stored with another type makes
        // getString throw ClassCastException.
        return mPreferences.getString(string, defaultStatus);
    }

    public String getEbuyVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10412, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the installed package's versionName, with "-1" when the package name is empty or
        // the package lookup fails.
        String verName = "-1";
        String pkName = context.getPackageName();
        if (TextUtils.isEmpty(pkName)) {
            return "-1";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkName, 0);
            verName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    public int getSwitchValue(String string, int defaultStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string, new Integer(defaultStatus)}, this, changeQuickRedirect, false, 10413, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mPreferences.getInt(string, defaultStatus);
    }

    public boolean getSwitchValue(String string, boolean defaultStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string, new Byte(defaultStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10414, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return mPreferences.getBoolean(string, defaultStatus);
    }

    public String getSwitchUrl(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 10415, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // URLs are stored under the switch name plus "switchurl", so switch "abc" is read from
        // "abcswitchurl"; a missing URL yields an empty string.
        return mPreferences.getString(string + "switchurl", "");
    }

    public void saveString(String string, boolean value) {
        if (PatchProxy.proxy(new Object[]{string, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10416, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This stores a boolean, and the immediate commit also flushes any putString edits still
        // staged on the shared editor.
        mPreferencesEdit.putBoolean(string, value);
        mPreferencesEdit.commit();
    }


    public void putSwitchPreferences(JSONArray switchJsonArray) {
        if (PatchProxy.proxy(new Object[]{switchJsonArray}, this, changeQuickRedirect, false, 10417, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array leaves the stored switches untouched, whereas any non-null array, even an
        // empty one, first wipes them.
        if (switchJsonArray != null) {
            int len = switchJsonArray.length();
            clearSwitchPreference();
            for (int index = 0; index < len; index++) {
                JSONObject itemSwitch = switchJsonArray.optJSONObject(index);
                String switchName = itemSwitch.optString("switchname");
                String switchStatus = itemSwitch.optString("switchstatus");
                String switchurl = itemSwitch.optString("switchurl");
                String key = switchName + "switchurl";
                // Empty fields are skipped, so
                // {"switchname":"x","switchstatus":"1","switchurl":""} stores only x="1" and
                // getSwitchUrl("x") then returns "".
                if (!TextUtils.isEmpty(switchStatus)) {
                    putString(switchName, switchStatus);
                }
                if (!TextUtils.isEmpty(switchurl)) {
                    putString(key, switchurl);
                }
            }
            saveSwitchPreference();
        }

    }
}
