/*
 * Keeps app-wide key/value data in one private SharedPreferences file, reached through a lazily
 * created singleton whose preferences field is set only by init. Each public method first calls
 * PatchProxy.proxy with its arguments; if the result reports isSupported, the method returns that
 * result and skips its own body. Otherwise the typed getters and setters go straight to
 * SharedPreferences. The object methods serialize a value with ObjectOutputStream and store it as
 * a Base64 string. init must run before any instance method, because none of them check for a
 * missing preferences object.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class JsbHomeSP {
    /**
     * Read by every PatchProxy.proxy call in this class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Name of the preferences file that init opens with MODE_PRIVATE, so only this app's processes
     * can read it.
     */
    private static final String PINBUY_SP_NAME = "Jsb_Home_SharedPreferences";
    /**
     * Stays null until init runs. Every getter, setter, removeSP and clearAll dereferences it
     * directly, so calling them first throws NullPointerException.
     */
    private SharedPreferences mPreferences;

    private static JsbHomeSP mInstance;

    private JsbHomeSP() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static JsbHomeSP getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17638, new Class[0], JsbHomeSP.class);
        if (proxy.isSupported) {
            return (JsbHomeSP) proxy.result;
        }
        if (mInstance == null) {
            synchronized (JsbHomeSP.class) {
                if (mInstance == null) {
                    mInstance = new JsbHomeSP();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the preferences file on the singleton. Calling it again just points the field at the
     * same named file.
     */
    public static void init(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 17640, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        getInstance().mPreferences = app.getSharedPreferences(PINBUY_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lets callers find out whether init has run before they touch any getter or setter.
     */
    public static boolean isPreferencesNull() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17639, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getInstance().mPreferences == null;
    }

    public boolean getPreferencesVal(String key, boolean defVal) {
        // The boolean goes into the proxy argument array as a Byte (true becomes 1, false becomes
        // 0), while the type array still declares Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17642, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : mPreferences.getBoolean(key, defVal);
    }

    public void putPreferencesVal(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17641, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each setter opens its own editor and calls apply, so the new value is visible in memory
        // at once and written to disk in the background. Several puts in a row are therefore
        // separate commits.
        Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * @return 获取一个SharedPreferences值
     */
    public int getPreferencesVal(String key, int defVal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defVal)}, this, changeQuickRedirect, false, 17644, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : mPreferences.getInt(key, defVal);
    }

    public void putPreferencesVal(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 17643, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * @return 获取一个SharedPreferences值
     */
    public String getPreferencesVal(String key, String defVal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defVal}, this, changeQuickRedirect, false, 17650, new Class[]{String.class, String.class}, String.class);
        // defVal comes back only when the key is absent; a key that holds a different type makes
        // SharedPreferences throw ClassCastException.
        return proxy.isSupported ? (String) proxy.result : mPreferences.getString(key, defVal);
    }

    public void putPreferencesVal(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 17649, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public long getPreferencesVal(String key, long defVal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defVal)}, this, changeQuickRedirect, false, 17646, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : mPreferences.getLong(key, defVal);
    }

    public void putPreferencesVal(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 17645, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * @return 获取一个浮点值
     */
    public float getPreferencesVal(String key, float defVal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(defVal)}, this, changeQuickRedirect, false, 17648, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : mPreferences.getFloat(key, defVal);
    }

    public void putPreferencesVal(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 17647, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Editor editor = mPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Removing a key that is not present still applies an empty edit, which is harmless.
     */
    public void removeSP(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 17656, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Editor editor = mPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    @Deprecated
    public Object getPreferencesObj(String key) {
        // A missing key reads as the empty string through the String getter, so this returns null
        // instead of decoding anything.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 17652, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Object obj = null;
        String products = getPreferencesVal(key, "");
        if (TextUtils.isEmpty(products)) {
            return null;
        }
        byte[] bytes;
        try {
            // Uses the Base64 helper from the snsdk util package, not android.util.Base64 as
            // getObject does, so a key should be written and read with the same pair of methods.
            // Any decoding exception gives null.
            bytes = com.mivaro.mobile.ebuy.snsdk.util.Base64.decode(products);
        } catch (Exception unused) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            // A ClassNotFoundException leaves obj null but still closes both streams. An
            // IOException raised while building the stream skips the closes and also returns null.
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            try {
                obj = objectInputStream.readObject();
            } catch (ClassNotFoundException unused2) {
            }
            objectInputStream.close();
            byteArrayInputStream.close();
        } catch (StreamCorruptedException unused3) {
        } catch (IOException unused4) {
        }
        return obj;
    }

    /**
     * 更新一个SharedPreference值
     */
    @Deprecated
    public void putPreferencesObj(String key, Object value) {
        // A null value writes nothing, so this cannot clear a key; use removeSP for that.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 17651, new Class[]{String.class, Object.class}, Void.TYPE).isSupported || value == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
                // Stores the encoded bytes through the String setter, so this write also passes
                // through that setter's proxy check.
                putPreferencesVal(key, new String(com.mivaro.mobile.ebuy.snsdk.util.Base64.encode(baos.toByteArray())));
            } catch (IOException unused) {
            }
        } finally {
            try {
                baos.close();
            } catch (IOException unused2) {
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException unused3) {
                }
            }
        }
    }

    /**
     * 读取一个Object
     */
    public <T> T getObject(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 17654, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // The null default plus the isEmpty check treat a missing key and an empty stored string
        // alike and return null.
        String imgStr = mPreferences.getString(key, null);
        if (TextUtils.isEmpty(imgStr)) {
            return null;
        }
        // android.util.Base64.decode throws IllegalArgumentException on malformed input, and
        // nothing here catches it, so it reaches the caller.
        byte[] imgData = Base64.decode(imgStr, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imgData);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast to T is unchecked. A stored Integer read as T=String compiles, but it fails
            // with ClassCastException at the caller's assignment, not here.
            return (T) objectInputStream.readObject();
        } catch (StreamCorruptedException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e1) {
            return null;
        } finally {
            try {
                byteArrayInputStream.close();
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e2) {
            }
        }
    }

    /**
     * 一次设置Object
     */
    public void putObject(String key, Object value) {
        // An empty key or a null value is ignored silently, so nothing is stored and nothing is
        // removed.
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 17653, new Class[]{String.class, Object.class}, Void.TYPE).isSupported || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // DEFAULT output grows every 3 bytes into 4 characters and adds line breaks: 300
            // serialized bytes become 400 characters plus newlines. getObject decodes with DEFAULT
            // too, so those newlines are accepted when the value is read back.
            String imgStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            Editor editor = mPreferences.edit();
            editor.putString(key, imgStr);
            editor.apply();
        } catch (IOException e) {
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes every key in this file, including those written by putObject and the deprecated
        // object methods, and commits with apply.
        Editor editor = mPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
