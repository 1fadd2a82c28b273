package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted by the user service when the login state changes; the event type tells how.
 */
public class UserEvent extends SuningEvent {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;
    public static final int TYPE_AUTO_LOGIN = 3;
    public static final int TYPE_LOGIN_CANCEL = 4;
    public static final int TYPE_AUTO_LOGIN_FAIL = 5;

    public UserEvent(int eventType) {
        super(eventType);
    }

    public int getEventType() {
        return id;
    }
}
