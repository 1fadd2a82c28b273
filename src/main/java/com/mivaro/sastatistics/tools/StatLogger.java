/*
 * Sends log calls to android.util.Log under one shared tag, puts the caller's tag into the message
 * text, and filters output by a single static threshold. Most methods first offer the call to
 * PatchProxy; the level check and the Log call run only when no replacement result is supported.
 * The threshold starts at WARN, so warn and error output appears by default while debug and info
 * stay silent. setVerboseEnabled(true) lowers the threshold to VERBOSE, and
 * setVerboseEnabled(false) silences every level.
 */
package com.mivaro.sastatistics.tools;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 打印日志代理类
 *
 */

public final class StatLogger {

    /**
     * Every message goes out under this one tag; formatMessage folds the caller's tag into the
     * message text.
     */
    private static final String BASE_TAG = "Statistics_SA";
    /**
     * Minimum level that is printed, compared with Log's constants (VERBOSE 2 up to ERROR 6).
     * WARN, which is 5, lets only warn and error through.
     */
    private static int logLevel = Log.WARN;
    /**
     * Redirect handle passed to each PatchProxy.proxy call. When the returned result isSupported,
     * that result stands in for the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: tag "Net" and msg "ok" give "[Net]:ok ", with a trailing space.
     */
    private static String formatMessage(String tag, String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 30549, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return String.format("[%s]:%s ", tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 30550, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // DEBUG is 3, so this passes only when logLevel is VERBOSE, which the shown setters reach
        // only through setVerboseEnabled(true).
        if (isLoggable(Log.DEBUG)) {
            Log.d(BASE_TAG, formatMessage(tag, msg));
        }
    }

    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 30551, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.INFO)) {
            Log.i(BASE_TAG, formatMessage(tag, msg));
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (isLoggable(Log.INFO)) {
            Log.i(BASE_TAG, formatMessage(tag, msg), throwable);
        }
    }

    public static void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 30552, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.WARN)) {
            Log.w(BASE_TAG, formatMessage(tag, msg));
        }
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, 30553, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.WARN)) {
            Log.w(BASE_TAG, formatMessage(tag, msg), throwable);
        }
    }

    public static void error(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 30554, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.ERROR)) {
            Log.e(BASE_TAG, formatMessage(tag, msg));
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, null, changeQuickRedirect, true, 30555, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoggable(Log.ERROR)) {
            Log.e(BASE_TAG, formatMessage(tag, msg), throwable);
        }
    }

    /**
     * A level prints when it is at or above logLevel. With logLevel at Integer.MAX_VALUE, no Log
     * level passes.
     */
    private static boolean isLoggable(int level) {
        return logLevel <= level;
    }

    /**
     * True only while logLevel is VERBOSE, the lowest level. Callers can use it to skip building
     * debug strings that would not print.
     */
    public static boolean isVerbose() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30556, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isLoggable(Log.VERBOSE);
    }

    /**
     * The WARN default is not restored by either branch: true prints everything, and false prints
     * nothing, errors included.
     */
    public static void setVerboseEnabled(boolean enable) {
        if (enable) {
            logLevel = Log.VERBOSE;
        } else {
            logLevel = Integer.MAX_VALUE;
        }
    }
}
