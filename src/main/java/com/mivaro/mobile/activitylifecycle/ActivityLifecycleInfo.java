package com.mivaro.mobile.activitylifecycle;

import android.app.Activity;

/**
 * Holds one lifecycle event: the Activity it concerns and the stage it reached, both set through
 * plain setters.
 */
public class ActivityLifecycleInfo {
    private Activity activity;
    private ActivityLifecycleType lifecycleType;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ActivityLifecycleType getLifecycleType() {
        return lifecycleType;
    }

    public void setLifecycleType(ActivityLifecycleType lifecycleType) {
        this.lifecycleType = lifecycleType;
    }

    /**
     * These are the stages passed to observers; there is no constant for saving instance state.
     */
    public enum ActivityLifecycleType {
        CREATE, START, RESUMED, PAUSED, STOP, DESTORY;
    }
}
