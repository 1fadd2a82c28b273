/*
 * Static logging helpers that write to Android's Log under the "HPS" tag or a tag the caller
 * supplies, printing nothing unless the public enabled flag is true. Single-argument overloads
 * forward to their two-argument counterparts with TAG. Every emitted message passes through
 * formatMessage, which prefixes "[HPS]". The error path with a Throwable also logs the class and
 * line of its caller before the message. Each method first lets the Robust PatchProxy hook replace
 * it when a patch applies.
 */
package com.mivaro.hps.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HpsLog {
    private static String TAG = "HPS";

    /**
     * Off by default. It is read on every call, so output can be switched on or off at runtime.
     */
    public static boolean enabled = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logException(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 1208, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // e.getMessage() may be null, which formatMessage renders as "[HPS]null".
        HpsLog.logThrowable(TAG, e.getMessage(), e);
    }

    public static void logDebug(String pMessage) {
        if (PatchProxy.proxy(new Object[]{pMessage}, null, changeQuickRedirect, true, 1206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HpsLog.logDebug(TAG, pMessage);
    }

    public static void logException(String pTag, Exception e) {
        if (PatchProxy.proxy(new Object[]{pTag, e}, null, changeQuickRedirect, true, 1210, new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes pTag as the message argument and TAG as the log tag.
        HpsLog.logThrowable(TAG, pTag, e);
    }

    public static void logDebug(String pTag, String pMessage) {
        if (PatchProxy.proxy(new Object[]{pTag, pMessage}, null, changeQuickRedirect, true, 1207, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled)
            Log.d(pTag, formatMessage(pMessage));
    }

    public static void logThrowable(String pTag, String pMessage, Throwable pThrowable) {
        if (PatchProxy.proxy(new Object[]{pTag, pMessage, pThrowable}, null, changeQuickRedirect, true, 1212, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            // A fresh Throwable captures the current call stack. Element 0 is this method and
            // element 1 is its caller, so the first Log.e line reports where logThrowable was
            // called from, for example logException when it is reached through that method.
            Throwable th = new Throwable();
            th.fillInStackTrace();
            StackTraceElement[] stackTraceElements = th.getStackTrace();
            Log.e(stackTraceElements[1].getClassName(), stackTraceElements[1].getLineNumber() + " >> line ");
            Log.e(pTag, formatMessage(pMessage), pThrowable);
        }
    }

    public static void logError(String pMessage) {
        if (PatchProxy.proxy(new Object[]{pMessage}, null, changeQuickRedirect, true, 1209, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HpsLog.logError(TAG, pMessage);
    }

    public static void logError(String pTag, String pMessage) {
        if (PatchProxy.proxy(new Object[]{pTag, pMessage}, null, changeQuickRedirect, true, 1211, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled)
            Log.e(pTag, formatMessage(pMessage));
    }

    public static void logVerbose(String pMessage) {
        if (PatchProxy.proxy(new Object[]{pMessage}, null, changeQuickRedirect, true, 1215, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HpsLog.logVerbose(TAG, pMessage);
    }

    public static void logVerbose(String pTag, String pMessage) {
        if (PatchProxy.proxy(new Object[]{pTag, pMessage}, null, changeQuickRedirect, true, 1216, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled)
            Log.v(pTag, formatMessage(pMessage));
    }

    private static String formatMessage(String pMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pMessage}, null, changeQuickRedirect, true, 1219, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: "start" becomes "[HPS]start", with no space after the bracket.
        return "[" + TAG + "]" + pMessage;
    }
}
