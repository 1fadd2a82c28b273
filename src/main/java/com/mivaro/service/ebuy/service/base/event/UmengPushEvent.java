package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted when a push channel has registered: its category and the device token. */
public class UmengPushEvent extends SuningEvent {

    private final String category;
    private final String token;

    public UmengPushEvent(String category) {
        this(category, null);
    }

    public UmengPushEvent(String category, String token) {
        this.category = category;
        this.token = token;
    }

    public String getCategory() {
        return category;
    }

    public String getToken() {
        return token;
    }
}
