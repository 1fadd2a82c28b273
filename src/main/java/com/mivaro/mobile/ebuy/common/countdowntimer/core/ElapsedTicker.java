/*
 * Provides a periodic ticker whose time is a caller-supplied base time advanced by the device's
 * monotonic elapsed clock. Each tick passes that derived time to every registered listener. When
 * constructed with an Activity, it listens to application lifecycle events and pauses or resumes
 * ticking as that one activity pauses or resumes. Expected order: construct, addListener, start
 * (inherited), then release to cancel ticks, drop listeners and unregister the callbacks.
 */
package com.mivaro.mobile.ebuy.common.countdowntimer.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 可监控于ActivityLifeCycle的Ticker，开始时记录当时的时间，每轮tick都透传当前的时间
 */
public class ElapsedTicker extends TickTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null by release; onTick tolerates that.
     */
    public List<TickListener> listeners;
    /**
     * Base time minus elapsedRealtime at construction. For example, a base of 1,000,000 with
     * elapsedRealtime at 5,000 gives 995,000; 2,000 ms later the derived time is 1,002,000.
     */
    private long timeOffset;
    private Context context;

    /**
     * Invoked for every activity in the application; only events from the activity this ticker was
     * built with have any effect.
     */
    Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onActivityPaused(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6219, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityPaused(activity);
            // Identity check against the constructor's context.
            if (activity == context) {
                pause();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6220, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityResumed(activity);
            if (activity == context) {
                resume();
            }
        }
    };

    public ElapsedTicker(Context context, long baseTime, long interval) {
        super(interval);
        this.context = context;

        // A zero base means "start from the current wall-clock time".
        if (baseTime == 0) {
            baseTime = System.currentTimeMillis();
        }
        listeners = new ArrayList<>();
        // elapsedRealtime is monotonic, so the derived time does not jump when the user changes
        // the device clock.
        timeOffset = baseTime - SystemClock.elapsedRealtime();

        // Only Activity contexts get automatic pause and resume; any other context ticks until
        // cancelTicks or release.
        if (this.context instanceof Activity) {
            ((Activity) this.context).getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        }

    }

    public void addListener(TickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6215, new Class[]{TickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicate registrations are ignored, so each listener is called once per tick.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @return 当前时间 ms
     */
    public long getCurrentTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6216, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // The same formula onTick passes to listeners.
        return timeOffset + SystemClock.elapsedRealtime();
    }

    @Override
    public void onTick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is read once; after release it is null and no listener is called. Null entries
        // are skipped.
        List<TickListener> currentListeners = listeners;
        if (currentListeners != null) {
            for (TickListener listener : currentListeners) {
                if (null != listener)
                    listener.onTick(timeOffset + SystemClock.elapsedRealtime());
            }
        }

    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first stops any further handler ticks before the listeners are dropped.
        cancelTicks();
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        // Mirrors the registration in the constructor, so that the application no longer holds
        // this ticker through its callbacks.
        if (this.context instanceof Activity) {
            ((Activity) this.context).getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
    }
}
