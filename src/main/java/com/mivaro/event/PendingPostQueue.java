/*
 * Keeps pending posts in arrival order by chaining them through their next fields, with head the
 * oldest and tail the newest; both methods are synchronized on the queue.
 */
package com.mivaro.event;

/**
 * A first-in first-out queue of pending posts.
 */
final class PendingPostQueue {
    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            head = tail = pendingPost;
        } else {
            // Reachable only if head is set while tail is null, a state enqueue and poll never
            // leave behind.
            throw new IllegalStateException("Head present, but no tail");
        }
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }
}
