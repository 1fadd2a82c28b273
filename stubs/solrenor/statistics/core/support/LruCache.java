// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.LruCache), which no
// registry serves: keeps the newest items up to its size, found by equals.
package solrenor.statistics.core.support;

import java.util.LinkedList;

public class LruCache<T> {

    private final LinkedList<T> items = new LinkedList<T>();
    private final int max;

    public LruCache(int max) {
        this.max = max;
    }

    public synchronized void add(T item) {
        items.remove(item);
        items.addLast(item);
        while (items.size() > max) {
            items.removeFirst();
        }
    }

    /** the kept item equal to key, or null */
    public synchronized T get(T key) {
        int i = items.indexOf(key);
        return i < 0 ? null : items.get(i);
    }

    public synchronized void remove(T item) {
        items.remove(item);
    }
}
