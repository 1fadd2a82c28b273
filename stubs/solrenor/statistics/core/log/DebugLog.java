// Stand-in for the solrenor statistics SDK's log (solrenor.statistics.core.log), which no registry
// serves: it writes to Android's log. Its debug switch (debugEnabled) is the core log's.
package solrenor.statistics.core.log;

import android.util.Log;

public class DebugLog extends solrenor.statistics.core.util.DebugLog {

    private static final String TAG = "solrenor";


    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logThrowable(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void logThrowable(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}
