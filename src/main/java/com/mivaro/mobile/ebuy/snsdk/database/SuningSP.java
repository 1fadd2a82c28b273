/*
 * Keeps app-wide key-value settings in one private SharedPreferences file behind a lazily built
 * singleton. init stores the application context and drops any built instance, so the next
 * getInstance opens the file through that context. If init never ran, getContext falls back to the
 * running application found by reflection. Typed getters fall back to the default when a key holds
 * another type, and objects round-trip as Java serialization turned into Base64 strings.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value store (one SharedPreferences file). Objects are kept serialized as
 * Base64 text.
 */
public class SuningSP {

    private static final String TAG = "SuningSP";
    public static final String SP_NAME = "SuningSP";

    /**
     * Built by the first getInstance after each init; both methods lock the class, so a reset and
     * a build cannot interleave.
     */
    private static SuningSP sInstance;
    private static Context sContext;

    private SharedPreferences preferences;

    /**
     * Gives the store its context; call once from the application.
     */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Dropped so the next getInstance reopens the preferences through this context instead of
        // keeping one built earlier.
        sInstance = null;
    }

    public static synchronized SuningSP getInstance() {
        if (sInstance == null) {
            sInstance = new SuningSP(getContext());
        }
        return sInstance;
    }

    private static Context getContext() {
        if (sContext == null) {
            // Not given one yet: the running application's.
            try {
                // Calls ActivityThread.currentApplication() by reflection; any failure is logged
                // and leaves sContext null for the check below.
                sContext = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                SuningLog.e(TAG, e.toString());
            }
        }
        if (sContext == null) {
            // Reached when neither init nor the reflective lookup gave a context, so getInstance
            // fails instead of building a store with no file.
            throw new IllegalStateException("SuningSP.init(context) has not been called");
        }
        return sContext;
    }

    private SuningSP(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putPreferencesVal(String key, String value) {
        // apply updates the in-memory values at once, so a following get sees the new value, and
        // writes to disk in the background without reporting errors.
        preferences.edit().putString(key, value).apply();
    }

    public void putPreferencesVal(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putPreferencesVal(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putPreferencesVal(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void putPreferencesVal(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The stored value, or defValue when the key is missing or holds another type.
     */
    public String getPreferencesVal(String key, String defValue) {
        // A key written with another type, for example putPreferencesVal("k", 5) and then read
        // here, makes SharedPreferences throw ClassCastException, which becomes defValue.
        try {
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getPreferencesVal(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long getPreferencesVal(String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public float getPreferencesVal(String key, float defValue) {
        try {
            return preferences.getFloat(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean getPreferencesVal(String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void removeSP(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }

    /**
     * Stores a Serializable object; null removes the key.
     */
    public void putPreferencesObj(String key, Object value) {
        if (value == null) {
            removeSP(key);
            return;
        }
        // A value that is not Serializable is logged and dropped, and the key keeps whatever it
        // held before.
        if (!(value instanceof Serializable)) {
            SuningLog.e(TAG, "not serializable : " + key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Stored as a string, so a typed getter such as the int one returns its default for
            // this key.
            putPreferencesVal(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            SuningLog.e(TAG, e.toString());
        }
    }

    /**
     * The object stored under key, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPreferencesObj(String key) {
        // A missing key, or one holding a non-string type, gives the default here, so the method
        // returns null.
        String text = getPreferencesVal(key, "");
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                // The cast is unchecked: an object of another class passes here and fails with
                // ClassCastException where the caller assigns it, outside this catch.
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Alias of putPreferencesObj, with the same null and Serializable rules.
     */
    public void putObject(String key, Object value) {
        putPreferencesObj(key, value);
    }

    public <T> T getObject(String key) {
        return getPreferencesObj(key);
    }
}
