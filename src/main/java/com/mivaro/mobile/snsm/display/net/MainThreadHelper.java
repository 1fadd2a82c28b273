/*
 * Gives static access to the application object and to a handler bound to the main looper, so code
 * on any thread can reach the app context or schedule work on the UI thread. Each method first
 * asks PatchProxy, and when it reports the call as supported, its result replaces the normal body.
 */
package com.mivaro.mobile.snsm.display.net;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snsm.SuningApplication;

public final class MainThreadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created at class load from the main looper, so every post lands on the UI thread no matter
     * which thread first touches this class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Application getApplication() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17911, new Class[0], Application.class);
        if (proxy.isSupported) {
            return (Application) proxy.result;
        }
        return SuningApplication.getInstance();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 17913, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // On the main thread the runnable runs at once, before this method returns. From any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, null, changeQuickRedirect, true, 17914, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always posts, even from the main thread, so the runnable never runs before this call
        // returns. The delay is in milliseconds.
        mainHandler.postDelayed(runnable, delay);
    }

}
