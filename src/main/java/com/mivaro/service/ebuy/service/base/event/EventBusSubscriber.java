package com.mivaro.service.ebuy.service.base.event;

/**
 * A subscriber of the application's events: every one is told of logins and logouts and of the
 * application's exit. Further public onSuningEvent(SomeEvent) methods receive other events.
 */
public interface EventBusSubscriber {

    void onSuningEvent(UserEvent event);

    void onSuningEvent(ExitAppEvent event);
}
