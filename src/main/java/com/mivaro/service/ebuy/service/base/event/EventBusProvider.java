/*
 * Wraps the default EventBus in static calls so the app posts, subscribes and drops sticky events
 * through one place; the two register methods skip subscribers that are already registered.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.event.EventBus;

/**
 * The application's one event bus.
 */
public class EventBusProvider {

    private EventBusProvider() {
    }

    public static void register(Object subscriber) {
        // The check makes repeat calls do nothing, so a subscriber may call register on every
        // start.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void registerSticky(Object subscriber) {
        // Because of the same check, a subscriber already registered through register is not
        // registered again here, so its sticky registration is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().registerSticky(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static boolean removeStickyEvent(Object event) {
        return EventBus.getDefault().removeStickyEvent(event);
    }
}
