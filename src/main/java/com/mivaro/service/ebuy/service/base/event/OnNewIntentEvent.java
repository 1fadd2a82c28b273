package com.mivaro.service.ebuy.service.base.event;

import android.content.Intent;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when an activity that is already open receives a new intent. */
public class OnNewIntentEvent extends SuningEvent {

    private final Class<?> target;
    private final Intent intent;

    public OnNewIntentEvent(Class<?> target, Intent intent) {
        this.target = target;
        this.intent = intent;
    }

    public Class<?> getTarget() {
        return target;
    }

    public Intent getIntent() {
        return intent;
    }
}
