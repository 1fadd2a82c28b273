/*
 * Keeps two indexes under the instance lock: the subscriptions for each event parameter type, and
 * the event types each subscriber registered. post takes a snapshot of every subscription whose
 * type accepts the event, including supertypes and interfaces, then dispatches outside the lock by
 * thread mode. postSticky also keeps the latest event for each class so registerSticky replays
 * matching ones at once. unregister marks subscriptions inactive so deliveries already queued are
 * dropped.
 */
package com.mivaro.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers posted events to the subscriber methods whose name starts with the method name
 * (onSuningEvent) and whose one parameter takes the event. The name suffix picks the thread:
 * none posts on the posting thread, MainThread on the main looper, BackgroundThread off the main
 * thread, Async always on a pool thread.
 */
public class EventBus {

    static final String METHOD_NAME = "onSuningEvent";

    /**
     * Volatile so the double-checked locking in getDefault never hands out a partly built
     * instance.
     */
    private static volatile EventBus defaultInstance;

    /**
     * All three maps are read and written only while holding this instance's monitor.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /**
     * Holds one event per concrete class; a later postSticky of the same class replaces it.
     */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AsyncPoster asyncPoster;
    private final ExecutorService executorService;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public EventBus() {
        executorService = Executors.newCachedThreadPool();
        asyncPoster = new AsyncPoster(this);
    }

    ExecutorService getExecutorService() {
        return executorService;
    }

    public void register(Object subscriber) {
        register(subscriber, false);
    }

    public void registerSticky(Object subscriber) {
        register(subscriber, true);
    }

    private synchronized void register(Object subscriber, boolean sticky) {
        // getMethods returns only public methods, inherited ones included, so a handler that is
        // not public is never registered.
        for (Method method : subscriber.getClass().getMethods()) {
            String name = method.getName();
            if (!name.startsWith(METHOD_NAME) || method.getParameterTypes().length != 1
                    || (method.getModifiers() & Modifier.STATIC) != 0) {
                continue;
            }
            // The text after the prefix picks the mode; for a method named METHOD_NAME +
            // "MainThread" the suffix is "MainThread". A suffix that fromSuffix does not know
            // gives null, and the method is skipped.
            ThreadMode mode = ThreadMode.fromSuffix(name.substring(METHOD_NAME.length()));
            if (mode == null) {
                continue;
            }
            Class<?> eventType = method.getParameterTypes()[0];
            CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions == null) {
                subscriptions = new CopyOnWriteArrayList<>();
                subscriptionsByEventType.put(eventType, subscriptions);
            }
            Subscription subscription = new Subscription(subscriber, method, mode);
            // Duplicate detection relies on Subscription.equals, so registering the same
            // subscriber twice adds nothing if that equality matches.
            if (subscriptions.contains(subscription)) {
                continue;
            }
            subscriptions.add(subscription);
            List<Class<?>> types = typesBySubscriber.get(subscriber);
            if (types == null) {
                types = new ArrayList<>();
                typesBySubscriber.put(subscriber, types);
            }
            // One type is added per handler method, so a subscriber with two handlers for one type
            // lists that type twice.
            types.add(eventType);
            // Replays every stored event whose class fits the parameter type, still inside the
            // lock, judging the thread from the caller of registerSticky.
            if (sticky) {
                for (Map.Entry<Class<?>, Object> entry : stickyEvents.entrySet()) {
                    if (eventType.isAssignableFrom(entry.getKey())) {
                        postToSubscription(subscription, entry.getValue(), Looper.getMainLooper() == Looper.myLooper());
                    }
                }
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        // Removing the entry first makes a second unregister a no-op.
        List<Class<?>> types = typesBySubscriber.remove(subscriber);
        if (types == null) {
            return;
        }
        for (Class<?> type : types) {
            List<Subscription> subscriptions = subscriptionsByEventType.get(type);
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber) {
                    // Marked inactive before removal so deliveries already posted to the handler
                    // or pool are skipped; removing while iterating is allowed because
                    // CopyOnWriteArrayList iterates a snapshot.
                    subscription.active = false;
                    subscriptions.remove(subscription);
                }
            }
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        // The matches are copied under the lock and invoked after it is released. A String event
        // reaches subscribers of Object and CharSequence too, in HashMap iteration order across
        // types.
        List<Subscription> matched = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<?>, CopyOnWriteArrayList<Subscription>> entry : subscriptionsByEventType.entrySet()) {
                if (entry.getKey().isInstance(event)) {
                    matched.addAll(entry.getValue());
                }
            }
        }
        // The thread is checked once, on the posting thread, before any handoff.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        for (Subscription subscription : matched) {
            postToSubscription(subscription, event, isMainThread);
        }
    }

    public void postSticky(Object event) {
        synchronized (this) {
            // Stored before post so the event is kept even when no subscriber currently matches.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public synchronized boolean removeStickyEvent(Object event) {
        Class<?> type = event.getClass();
        // Removes only when the stored event equals the given one; a different event of the same
        // class leaves the stored one in place.
        if (event.equals(stickyEvents.get(type))) {
            stickyEvents.remove(type);
            return true;
        }
        return false;
    }

    private void postToSubscription(final Subscription subscription, final Object event, boolean isMainThread) {
        switch (subscription.threadMode) {
            case MainThread:
                // On the main thread it runs inline; otherwise it is queued on the main looper and
                // runs later.
                if (isMainThread) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokeSubscriber(subscription, event);
                        }
                    });
                }
                break;
            case BackgroundThread:
                // From the main thread it goes to the cached pool; from any other thread it runs
                // inline.
                if (isMainThread) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            invokeSubscriber(subscription, event);
                        }
                    });
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case Async:
                asyncPoster.enqueue(subscription, event);
                break;
            default:
                // Subscribers with no suffix run inline on the posting thread.
                invokeSubscriber(subscription, event);
                break;
        }
    }

    void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        // Event and subscription are copied to locals before the release, so the delivery no
        // longer depends on pendingPost.
        PendingPost.releasePendingPost(pendingPost);
        invokeSubscriber(subscription, event);
    }

    void invokeSubscriber(Subscription subscription, Object event) {
        // Skips subscriptions cleared by unregister after the delivery was queued.
        if (!subscription.active) {
            return;
        }
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // Wraps the handler's own exception as the cause, so it surfaces on whatever thread
            // ran the delivery, which is the poster's thread for inline modes.
            throw new RuntimeException("Invoking subscriber failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
