/*
 * Pairs a subscriber object with one of its methods and the thread mode to call it on; equality
 * requires the same subscriber instance and an equal Method, and the hash, built from the
 * subscriber's hash and the method name, stays consistent with that.
 */
package com.mivaro.event;

import java.lang.reflect.Method;

/**
 * One subscriber method of one registered subscriber.
 */
final class Subscription {
    final Object subscriber;
    final Method method;
    final ThreadMode threadMode;
    /**
     * Cleared on unregister, so queued posts are dropped.
     */
    volatile boolean active = true;

    Subscription(Object subscriber, Method method, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.method = method;
        this.threadMode = threadMode;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Subscription)) {
            return false;
        }
        Subscription o = (Subscription) other;
        return subscriber == o.subscriber && method.equals(o.method);
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode() + method.getName().hashCode();
    }
}
