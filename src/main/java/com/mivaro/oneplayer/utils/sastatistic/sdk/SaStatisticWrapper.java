package com.mivaro.oneplayer.utils.sastatistic.sdk;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/**
 * The statistics platform as the player reports to it: start-up, play events and custom events.
 * This base class reports nothing; SaStatisticManager sends them.
 */
public class SaStatisticWrapper {
    private final String vid = UUID.randomUUID().toString();

    public void init(InitParam param) {
    }

    public void setTypeParams(Context context, int type, String eventId, Map<String, String> params, Map<String, String> unionMap) {
    }

    public void setCustomEvent(String transDataId, String url, Map args) {
    }

    /**
     * Id of this visitor for the statistics, the same for the life of the wrapper.
     */
    public String getVid() {
        return vid;
    }
}
