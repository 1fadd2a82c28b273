package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the application exits, so that screens and routers can let go.
 */
public class ExitAppEvent extends SuningEvent {
}
