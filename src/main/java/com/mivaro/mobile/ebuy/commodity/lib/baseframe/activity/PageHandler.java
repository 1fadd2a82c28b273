package com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity;

import android.os.Bundle;

/**
 * Receives the page events (1003 product changed, 1004 back, 1016 module ready...) that modules
 * send to the activity.
 */
public interface PageHandler {
    void onEvent(int eventType, Bundle data);
}
