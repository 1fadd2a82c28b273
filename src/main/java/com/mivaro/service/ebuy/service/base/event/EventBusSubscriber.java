package com.mivaro.service.ebuy.service.base.event;

/**
 * Marks a class whose public onSuningEvent(SomeEvent) methods receive events from
 * EventBusProvider.
 */
public interface EventBusSubscriber {
}
