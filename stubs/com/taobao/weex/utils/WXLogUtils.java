// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; the SDK's logger, filtered by WXEnvironment.sLogLevel.
package com.taobao.weex.utils;

import android.util.Log;

import com.taobao.weex.WXEnvironment;

public class WXLogUtils {

    private static final String TAG = "weex";

    public static void e(String msg) {
        if (WXEnvironment.sLogLevel.compareTo(LogLevel.ERROR) <= 0) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (WXEnvironment.sLogLevel.compareTo(LogLevel.DEBUG) <= 0) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
