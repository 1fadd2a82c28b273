package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when the app has gone to the background. */
public class BackstageEvent extends SuningEvent {
}
