package com.mivaro.mobile.ebuy.barcode.zxing;

import android.app.Activity;

/**
 * Scan-flow housekeeping for a screen opened from a scan: it closes the screen when it is left
 * idle (see InactivityTimer). release() must be called when the screen is destroyed.
 */
public final class CaptureHelper {

    private final InactivityTimer inactivityTimer;

    public CaptureHelper(Activity activity) {
        this.inactivityTimer = new InactivityTimer(activity);
    }

    public void release() {
        inactivityTimer.shutdown();
    }
}
