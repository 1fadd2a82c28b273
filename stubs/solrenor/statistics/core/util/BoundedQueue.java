// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.BoundedQueue), which no
// registry serves: a queue that keeps the newest items up to its size.
package solrenor.statistics.core.util;

import java.util.LinkedList;

public class BoundedQueue<T> {

    public final LinkedList<T> items = new LinkedList<T>();
    private final int max;

    public BoundedQueue(int max) {
        this.max = max;
    }

    public synchronized void add(T item) {
        items.add(item);
        while (items.size() > max) {
            items.removeFirst();
        }
    }
}
