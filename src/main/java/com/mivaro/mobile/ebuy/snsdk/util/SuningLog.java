/*
 * Thin wrappers over android.util.Log at verbose, debug, info, warn and error levels, each gated
 * by the shared logEnabled switch and skipping null messages or throwables. One-argument forms log
 * under the fixed tag, while forms taking an Object derive the tag from it through getTag.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.util.Log;

public class SuningLog {

    private static final String TAG = "SuningLog";

    /**
     * Global mutable switch read on every call; setting it false silences all methods here, and
     * Md5Utils and SuningToast also test it before calling in.
     */
    public static boolean logEnabled = true;

    public static void v(String logString) {
        if (logEnabled && logString != null) {
            Log.v(TAG, logString);
        }
    }

    public static void v(Object obj, String logString) {
        if (logEnabled && logString != null) {
            Log.v(getTag(obj), logString);
        }
    }

    public static void d(String logString) {
        if (logEnabled && logString != null) {
            Log.d(TAG, logString);
        }
    }

    public static void d(Object obj, String logString) {
        if (logEnabled && logString != null) {
            Log.d(getTag(obj), logString);
        }
    }

    public static void i(String logString) {
        if (logEnabled && logString != null) {
            Log.i(TAG, logString);
        }
    }

    public static void i(Object obj, String logString) {
        if (logEnabled && logString != null) {
            Log.i(getTag(obj), logString);
        }
    }

    public static void w(String logString) {
        if (logEnabled && logString != null) {
            Log.w(TAG, logString);
        }
    }

    public static void w(Object obj, String logString) {
        if (logEnabled && logString != null) {
            Log.w(getTag(obj), logString);
        }
    }

    /**
     * Uses the throwable's message as the log text and passes the throwable itself so its stack
     * trace is printed too.
     */
    public static void w(Object obj, Throwable e) {
        if (logEnabled && e != null) {
            Log.w(getTag(obj), e.getMessage(), e);
        }
    }

    public static void e(String logString) {
        if (logEnabled && logString != null) {
            Log.e(TAG, logString);
        }
    }

    public static void e(Object obj, String logString) {
        if (logEnabled && logString != null) {
            Log.e(getTag(obj), logString);
        }
    }

    public static void e(Object obj, Throwable e) {
        if (logEnabled && e != null) {
            Log.e(getTag(obj), e.getMessage(), e);
        }
    }

    /**
     * Tag is the simple class name of obj, e.g. an Md5Utils instance gives "Md5Utils"; a null obj
     * falls back to "SuningLog", and a String is used as-is, so e("getMd5ByFile", e) logs under
     * "getMd5ByFile".
     */
    private static String getTag(Object obj) {
        if (obj == null) {
            return TAG;
        }

        String tag;
        Class<?> aclass = obj.getClass();
        tag = aclass.getSimpleName();

        // a String argument is used as the tag itself
        if ("String".equals(tag))
            return obj.toString();

        return tag;
    }

}
