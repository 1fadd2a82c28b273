package com.zalnera.sdk.carrieroperator;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * the carrier (free data plan) service. No carrier plan is known here, so play and download
 * requests get no extra carrier parameters.
 */
public class CarrierSDK {
    private static CarrierSDK instance;

    private CarrierSDK() {
    }

    public static synchronized CarrierSDK getInstance(Context context) {
        if (instance == null) {
            instance = new CarrierSDK();
        }
        return instance;
    }

    public Map<String, String> getPlayOrDownloadParams(boolean isLive, SourceType sourceType) {
        return new HashMap<>();
    }
}
