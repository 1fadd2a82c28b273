package android.arch.a.b;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered linked map with linear key lookup. Its iterators stay valid while entries are
 * removed.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /*HEAD*/ private Entry<K, V> start;

    private Entry<K, V> end;

    /*
     这是一个线程不安全的集合，但是为了保证使用Iterator循环的时候能remove元素而不报ConcurrentModificationException，
     需要去判断已经生成的Iterator是否有被改变的（当remove的时候生效）。这里使用WeakHashMap来保存所有Iterator，
     WeakHashMap的key是弱引用，所以只要Iterator不再持有对key对象的外部引用，系统的GC就能对key对象进行回收。但是WeakHashMap
     并不是线程安全的，所以这里需要外部自己保护Iterator和WeakHashMap以及这个SafeIterableMap的线程安全。
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();

    private int size = 0;

    /**
     * Linear scan from the head using equals; returns null when the key is absent.
     */
    protected Entry<K, V> get(K k) {
        Entry<K, V> currentNode = start;
        while (currentNode != null && !currentNode.key.equals(k))
            currentNode = currentNode.next;
        return currentNode;
    }

    /**
     * Put-if-absent: an existing value is returned and kept, otherwise the pair is appended and
     * null is returned.
     */
    public V putIfAbsent(K k, V v) {
        Entry<K, V> entry = get(k);
        if (entry != null) {
            return entry.value;
        } else {
            put(k, v);
            return null;
        }
    }

    /**
     * Appends at the tail without checking for the key, so callers must look it up first.
     */
    protected Entry<K, V> put(K k, V v) {
        Entry<K, V> newEntry = new Entry<>(k, v);
        size++;
        if (end == null) {
            /*HEAD = TAIL*/ start = newEntry;
            end = start;
            return newEntry;
        }
        end.next = newEntry;
        newEntry.previous = end;
        end = newEntry;
        return newEntry;
    }

    public V remove(K k) {
        Entry<K, V> removeEntry = get(k);
        if (removeEntry == null) {
            return null;
        }
        size--;
        // Iterators are told before unlinking, because they read the removed entry's neighbour
        // links to step past it.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.supportRemove(removeEntry);
            }
        }

        if (removeEntry.previous != null) {
            removeEntry.previous.next = removeEntry.next;
        } else {
            /*HEAD*/ start = removeEntry.next;
        }

        if (removeEntry.next != null) {
            removeEntry.next.previous = removeEntry.previous;
        } else {
            end = removeEntry.previous;
        }

        // Cleared so the detached entry holds no references into the list.
        removeEntry.next = null;
        removeEntry.previous = null;
        return removeEntry.value;
    }


    public int size() {
        return size;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Registered so removals can adjust it; the weak key drops it once the caller lets go.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(/*HEAD*/start, end);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Iterates from tail to head.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(end, /*HEAD*/ start);
        iterators.put(iterator, false);
        return iterator;
    }


    /**
     * Starts before the head and follows links lazily, so entries appended during iteration are
     * still visited.
     */
    public IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> eldest() {
        return /*HEAD*/ start;
    }

    public Map.Entry<K, V> newest() {
        return end;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) o;
        // Compares sizes first, then entries pairwise in order, so the same pairs in a different
        // order are unequal.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();

            /*
              * 等价于：!next1.equals(next2)，但是为了next1为null的时候不报空指针，所以需要额外判断一下.
              */
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            result.append(iterator.next().toString());
            if (iterator.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }


    public static class Entry<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Entry<K, V> next;
        Entry<K, V> previous;

        Entry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            // Entries are immutable; a value is changed by removing and re-adding its key.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Entry)) {
                return false;
            }

            Entry entry2 = (Entry) obj;
            return key.equals(entry2.key) && value.equals(entry2.value);
        }

    }

    /**
     * Field expectedEnd is the last entry to visit and next the next one to return; subclasses choose the
     * direction.
     */
    public static abstract class ListIterator<K, V> implements SupportRemove<K, V>, Iterator {
        Entry<K, V> expectedEnd;
        Entry<K, V> next;

        ListIterator(Entry<K, V> entry, Entry<K, V> expectedEnd) {
            this.expectedEnd = expectedEnd;
            this.next = entry;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public void supportRemove(Entry<K, V> entry) {
            // Removing the only entry left to visit ends the iteration.
            if (expectedEnd == entry && entry == next) {
                next = null;
                expectedEnd = null;
            }

            // A removed end moves one step back toward the start.
            if (expectedEnd == entry) {
                expectedEnd = backward(expectedEnd);
            }

            // The next entry is replaced by its successor, read while the removed entry's links
            // are still intact.
            if (next == entry) {
                next = nextNode();
            }
        }

        private Entry<K, V> nextNode() {
            // Stops after the end entry, so entries appended later are not visited.
            if (next == expectedEnd || expectedEnd == null) {
                return null;
            }
            return forward(next);
        }

        public Map.Entry<K, V> nextEntry() {
            Entry<K, V> result = next;
            next = nextNode();
            return result;
        }

        @Override
        public Object next() {
            return nextEntry();
        }

        abstract Entry<K, V> forward(Entry<K, V> entry);

        abstract Entry<K, V> backward(Entry<K, V> entry);

    }

    public static class AscendingIterator<K, V> extends ListIterator<K, V> {

        AscendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }


        /**
         * Forward direction: the next link is next, and the step back is previous.
         */
        Entry<K, V> forward(Entry<K, V> entry) {
            return entry.next;
        }

        Entry<K, V> backward(Entry<K, V> entry) {
            return entry.previous;
        }
    }

    public static class DescendingIterator<K, V> extends ListIterator<K, V> {
        DescendingIterator(Entry<K, V> expectedStart, Entry<K, V> end) {
            super(expectedStart, end);
        }

        /**
         * The reverse direction of AscendingIterator.
         */
        Entry<K, V> forward(Entry<K, V> entry) {
            return entry.previous;
        }

        Entry<K, V> backward(Entry<K, V> entry) {
            return entry.next;
        }
    }

    public class IteratorWithAdditions implements SupportRemove<K, V>, Iterator {
        private Entry<K, V> current;
        private boolean beforeStart = true;

        private IteratorWithAdditions() {}

        public Map.Entry<K, V> nextEntry() {
            if (beforeStart) {
                beforeStart = false;
                current = /*HEAD*/ start;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public void supportRemove(Entry<K, V> entry) {
            // Steps back to the predecessor so the next call lands on the removed entry's
            // successor. With no predecessor, it restarts from the head.
            if (entry == current) {
                current = current.previous;
                beforeStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                return /*HEAD*/ start != null;
            }
            // Reads the live link each time, so a newly appended tail is seen.
            return current != null && current.next != null;
        }

        @Override
        public Object next() {
            return nextEntry();
        }
    }

    public interface SupportRemove<K, V> {
        void supportRemove(Entry<K, V> entry);
    }


}
