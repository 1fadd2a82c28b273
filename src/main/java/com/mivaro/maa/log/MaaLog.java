/*
 * Static logging helpers gated by loggable, which is read once at class load from Log.isLoggable
 * for the SUMAS tag at level 3 (DEBUG). When loggable is true, each helper builds a "[tag]message"
 * string and catches anything the formatting throws. Methods return PatchProxy's result instead of
 * their body when it reports isSupported.
 */
package com.mivaro.maa.log;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 日志打印工具类
 */
public final class MaaLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed when the class loads, so a later change to the tag's log level does not affect this
     * process.
     */
    public static final boolean loggable = Log.isLoggable("SUMAS", 3);

    public static void log(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1246,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (loggable) {
            try {
                String.format("[%1s]%2s", tag, msg);
            } catch (Exception e) {
            }
        }
    }

    public static void logFormat(String tag, String msg, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, msg, args}, null, changeQuickRedirect, true, 1247,
                new Class[]{String.class, String.class, Object[].class}, void.class).isSupported) {
            return;
        }
        if (loggable) {
            try {
                // msg is a format string filled from args; a mismatch throws
                // IllegalFormatException, which is caught here.
                String.format("[%1s]%2s", tag, String.format(msg, args));
            } catch (Exception e) {
            }
        }
    }

    public static void logDebug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1248,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (loggable) {
            try {
                String.format("[%1s]%2s", tag, msg);
            } catch (Exception e) {
            }
        }
    }

    public static void logWarn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1249,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (loggable) {
            try {
                String.format("[%1s]%2s", tag, msg);
            } catch (Exception e) {
            }
        }
    }

    public static void logError(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, msg, t}, null, changeQuickRedirect, true, 1250,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (loggable) {
            try {
                String.format("[%1s]%2s", tag, msg);
                String stack = Log.getStackTraceString(t);
                // Uses the full stack trace text and falls back to the throwable's message when
                // that text is empty.
                String traceInfo = TextUtils.isEmpty(stack) ? t.getMessage() : stack;
                String.format("[%1s] printStackTrace: %2s", tag, traceInfo);
            } catch (Throwable ignore) {
            }
        }
    }
}
