/*
 * Recycles the holders that carry one event to one subscription: obtainPendingPost takes one from
 * a shared pool or allocates it, and releasePendingPost wipes it and returns it. The next field
 * chains holders into the list that PendingPostQueue manages, and all pool access is synchronized
 * on the pool list.
 */
package com.mivaro.event;

import java.util.ArrayList;
import java.util.List;

/**
 * An event waiting for its subscriber, kept in a small pool for reuse.
 */
final class PendingPost {
    private static final List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();

    Object event;
    Subscription subscription;
    PendingPost next;

    private PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                PendingPost pendingPost = pendingPostPool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }

    /**
     * Fields are cleared before pooling so a pooled holder keeps nothing reachable; once the pool
     * holds 10000 entries, further holders are simply dropped.
     */
    static void releasePendingPost(PendingPost pendingPost) {
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            if (pendingPostPool.size() < 10000) {
                pendingPostPool.add(pendingPost);
            }
        }
    }
}
