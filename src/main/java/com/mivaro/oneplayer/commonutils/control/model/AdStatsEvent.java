/*
 * Carries one ad statistics event: an ad id, an event type, an event URL and a timestamp kept as a
 * string rather than a number. Only the ad id can be read back through this class.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.meituan.robust.ChangeQuickRedirect;

public class AdStatsEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adId;
    private String eventType;
    private String eventUrl;
    private String timestamp;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
