// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.DebugLog), which no
// registry serves: the SDK's log, written to Android's log while debugEnabled is set (errors and
// warnings always).
package solrenor.statistics.core.util;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "SnSolreNor";

    public static boolean debugEnabled;

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** always: logs the message even with debugging off */
    public static void debug(String tag, String msg, boolean always) {
        if (debugEnabled || always) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** the message with its arguments put in (String.format) */
    public static void debug(String tag, String msg, Object... args) {
        debug(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        info(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void debug(Throwable e) {
        if (debugEnabled) {
            Log.d(TAG, "", e);
        }
    }

    public static void debug(String tag, Throwable e) {
        if (debugEnabled) {
            Log.d(tag, "", e);
        }
    }

    public static void debug(String tag, Throwable e, boolean always) {
        if (debugEnabled || always) {
            Log.d(tag, "", e);
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String msg) {
        if (debugEnabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, Throwable e, boolean always) {
        if (debugEnabled || always) {
            Log.e(tag, "", e);
        }
    }

    public static void logException(Exception e) {
        Log.e(TAG, "", e);
    }
}
