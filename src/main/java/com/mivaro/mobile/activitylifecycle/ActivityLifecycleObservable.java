/*
 * Bridges Android activity lifecycle callbacks to java.util.Observable. As an
 * ActivityLifecycleCallbacks, it wraps each event in an ActivityLifecycleInfo and pushes it to
 * every added Observer. Every handler except save-instance-state first asks PatchProxy whether it
 * takes the call, and returns early if so. Save-instance-state events are ignored.
 */
package com.mivaro.mobile.activitylifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;

public class ActivityLifecycleObservable extends Observable implements Application.ActivityLifecycleCallbacks {
    /**
     * This is shared by every PatchProxy.proxy call in this class, and each call also passes its
     * own integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private void dispatch(Activity activity, ActivityLifecycleInfo.ActivityLifecycleType lifecycleType) {
        // When the proxy result isSupported, the event is not dispatched at all.
        if (PatchProxy.proxy(new Object[]{activity, lifecycleType}, this, changeQuickRedirect, false, 1994, new Class[]{Activity.class, ActivityLifecycleInfo.ActivityLifecycleType.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new info object is built per event, so an observer that keeps one is not affected by
        // later events.
        ActivityLifecycleInfo info = new ActivityLifecycleInfo();
        info.setActivity(activity);
        info.setLifecycleType(lifecycleType);
        // Observable.notifyObservers does nothing unless the changed flag is set; it then clears
        // the flag and calls each observer's update on this thread.
        setChanged();
        notifyObservers(info);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 1995, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the activity is forwarded; savedInstanceState is dropped.
        dispatch(activity, ActivityLifecycleInfo.ActivityLifecycleType.CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1996, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatch(activity, ActivityLifecycleInfo.ActivityLifecycleType.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1997, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatch(activity, ActivityLifecycleInfo.ActivityLifecycleType.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1998, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatch(activity, ActivityLifecycleInfo.ActivityLifecycleType.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1999, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatch(activity, ActivityLifecycleInfo.ActivityLifecycleType.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2000, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Destroy maps to the DESTORY constant as spelled in the enum.
        dispatch(activity, ActivityLifecycleInfo.ActivityLifecycleType.DESTORY);
    }
}
