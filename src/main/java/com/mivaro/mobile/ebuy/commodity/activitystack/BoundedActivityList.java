/*
 * Extends LinkedList so that add(E) first removes and reports the oldest element whenever one more
 * item would exceed a positive capacity; the default capacity of 0 means unbounded. For example,
 * with capacity 3 and three items held, a fourth add evicts the first.
 */
package com.mivaro.mobile.ebuy.commodity.activitystack;

import java.util.LinkedList;

public class BoundedActivityList<E> extends LinkedList<E> {
    private static final long serialVersionUID = 1L;

    private int capacity = 0;
    private EvictionListener listener;

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setListener(EvictionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean add(E o) {
        if (capacity > 0 && size() + 1 > capacity) {
            E first = super.removeFirst();
            if (listener != null) {
                listener.onEvicted(first);
            }
        }

        return super.add(o);
    }
}
