/*
 * Delivers events on the EventBus executor: enqueue stores a pending post and submits this
 * runnable once, and each run takes one post off the queue and invokes its subscriber. Because
 * every enqueue pairs with exactly one run, posts can be delivered in parallel and their order is
 * not kept.
 */
package com.mivaro.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Posts events in background.
 */
public class AsyncPoster implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	private final PendingPostQueue queue;
	private final EventBus eventBus;

	AsyncPoster(EventBus eventBus) {
		this.eventBus = eventBus;
		queue = new PendingPostQueue();
	}

	public void enqueue(Subscription subscription, Object event) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{subscription, event}, this, changeQuickRedirect, false, 273, new Class[]{Subscription.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{subscription, event}, this, changeQuickRedirect, false, 273, new Class[]{Subscription.class, Object.class}, void.class);
            return;
        }

        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        // One execute per enqueue keeps the number of runs equal to the number of queued posts.
        eventBus.getExecutorService().execute(this);
	}

	@Override
	public void run() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], void.class);
            return;
        }

        PendingPost pendingPost = queue.poll();
		if(pendingPost == null) {
			// An empty queue here means the one-run-per-post pairing was broken, so it fails
			// loudly.
			throw new IllegalStateException("No pending post available");
		}
		eventBus.invokeSubscriber(pendingPost);
	}

}
