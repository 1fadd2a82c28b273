/*
 * Static logging helpers for the SDK. The error calls hand their text to SdkLogManager as
 * logcat-action entries in its log file. verbose, debug, info and warn write to Android logcat
 * only when DEBUG is true and LOG_LEVEL is at or below each method's threshold. Their tags come
 * from getTag, which reads the caller's class, method and line from a captured stack trace.
 * printStackTrace logs a few frames of the current thread's stack under a given tag.
 */
package com.mivaro.oneplayer.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LogUtils {

    /**
     * This is a compile-time false constant, so verbose, debug, info and warn print nothing
     * whatever LOG_LEVEL holds.
     */
    public static final boolean DEBUG = false;

    public static final String TAG = "PlayerSDK ";

    /**
     * The thresholds are 2 for verbose, 3 for debug, 4 for info and 5 for warn, so the default of
     * 1 passes all of them.
     */
    public static int LOG_LEVEL = 1;

    private static final int EXCEPTION_STACK_INDEX = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void error(String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{msg, tr}, null, changeQuickRedirect, true, 28523, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Throwable is appended through its toString, so only its class and message are kept,
        // not its stack.
        SdkLogManager.getInstance().invokeMethod(SdkLogManager.ACTION_LOGCAT, msg + ", throws: " + tr);
    }

    public static void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 28522, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkLogManager.getInstance().invokeMethod(SdkLogManager.ACTION_LOGCAT, msg);
    }

    // 打印堆栈信息，如果trace >= 3，则从第3层开始打印，依次往上打印
    public static void printStackTrace(String traceName) {
        if (PatchProxy.proxy(new Object[]{traceName}, null, changeQuickRedirect, true, 28524, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        traceName = TextUtils.isEmpty(traceName) ? "Method Called Trace" : traceName;
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        // Logs at most three frames, indexes 3 to 5, and fewer if the stack is shorter.
        for (int i = 3; i < sts.length && i <= 5; i++) {
            Log.i(traceName, sts[i].toString());
        }
    }

    public static void verbose(String msg) {
        if (DEBUG && LOG_LEVEL <= 2) {
            Log.v(getTag(), msg);
        }

    }

    public static void debug(String msg) {
        if (DEBUG && LOG_LEVEL <= 3) {
            Log.d(getTag(), msg);
        }
    }

    public static void info(String msg) {
        if (DEBUG && LOG_LEVEL <= 4) {
            Log.i(getTag(), msg);
        }
    }

    public static void info(String format, Object... args) {
        if (DEBUG && LOG_LEVEL <= 4) {
            Log.i(getTag(), String.format(format, args));
        }

    }

    public static void warn(String msg) {
        if (DEBUG && LOG_LEVEL <= 5) {
            Log.w(getTag(), msg);
        }
    }

    public static String getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28525, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Exception exception = new LogException();
            if (exception.getStackTrace() != null && exception.getStackTrace().length > EXCEPTION_STACK_INDEX) {

                StackTraceElement caller = exception.getStackTrace()[EXCEPTION_STACK_INDEX];

                String callClazz = caller.getClassName();
                int p = callClazz.lastIndexOf(".");
                if (p > 0) {
                    callClazz = callClazz.substring(p + 1);
                }
                return TAG + callClazz + "_" + caller.getMethodName() + "_" + caller.getLineNumber();
            } else {
                return TAG + "***";
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return TAG + "***";
    }

    /**
     * This exception is never thrown; getTag creates one only to read the stack trace captured
     * when it is constructed.
     */
    public static class LogException extends Exception {

        private static final long serialVersionUID = 1L;

        private LogException() {
        }

    }
}
