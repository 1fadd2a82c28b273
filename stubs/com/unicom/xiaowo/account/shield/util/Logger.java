// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
package com.unicom.xiaowo.account.shield.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "UniAccount";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
