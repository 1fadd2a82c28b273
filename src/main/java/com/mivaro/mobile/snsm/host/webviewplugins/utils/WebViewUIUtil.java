/*
 * Runs a Runnable on the main thread through a single Handler on the main looper, created on first
 * use.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewUIUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Handler sMainHandler;

    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 19211, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lock covers only the lazy creation; the post runs outside it.
        synchronized (WebViewUIUtil.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Posting always queues the task, even when the caller is already on the main thread.
        sMainHandler.post(runnable);
    }
}
