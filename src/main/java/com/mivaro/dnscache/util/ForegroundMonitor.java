/*
 * Tracks whether the app has any started activity by counting start and stop events on one shared
 * instance, and tells a single registered listener when the count rises from zero or falls back to
 * it. register must be called with the Application first: it stores the listener and hooks the
 * instance into the activity callbacks. After that, onActivityStarted and onActivityStopped keep
 * the counter and isBackground reads it. register, the start and stop callbacks and isBackground
 * first offer the call to the patch redirect, and skip their own body when it reports the call as
 * handled.
 */
package com.mivaro.dnscache.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public final class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ForegroundMonitor INSTANCE = new ForegroundMonitor();
    private ForegroundListener listener;
    /**
     * Number of activities started but not yet stopped. Two started activities give 2, and
     * stopping both brings it back to 0.
     */
    private AtomicInteger foregroundCount;

    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }

    private ForegroundMonitor() {
        this.foregroundCount = new AtomicInteger(0);
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public final void register(Context context, ForegroundListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 227, new Class[]{Context.class, ForegroundListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-Application context, null included, fails the instanceof check and reaches the
        // exception below.
        if (context instanceof Application) {
            this.listener = listener;
            // Activity lifecycle callbacks exist only from API level 14. On older levels the
            // listener is kept but no events arrive, so the count stays 0.
            if (Build.VERSION.SDK_INT >= 14) {
                ((Application) context).registerActivityLifecycleCallbacks(INSTANCE);
                return;
            }
            return;
        }
        throw new RuntimeException("SNActivityLifecycle context is null or not applicationContext");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 fires onForeground, so a second activity starting while one is
        // already started does not call the listener again.
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 228, new Class[]{Activity.class}, Void.TYPE).isSupported && this.foregroundCount.incrementAndGet() == 1 && this.listener != null) {
            this.listener.onForeground();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // The decrement always runs. The clamp to 0 and onBackground follow only when the result
        // is at most 0 and a listener is set, because all three tests sit in one short-circuit
        // condition.
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 229, new Class[]{Activity.class}, Void.TYPE).isSupported && this.foregroundCount.decrementAndGet() <= 0 && this.listener != null) {
            if (this.foregroundCount.get() < 0) {
                this.foregroundCount.set(0);
            }
            this.listener.onBackground();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    public final boolean isBackground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], Boolean.TYPE);
        // True whenever no activity is started, including before any activity has started at all.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.foregroundCount.get() == 0;
    }
}
