package android.arch.a.b;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered linked map with linear key lookup. Its iterators stay valid while entries are
 * removed.
 */
public class b_2<K, V> implements Iterable<Map.Entry<K, V>> {

    /*HEAD*/ private c_2<K, V> a;

    private c_2<K, V> b;

    /*
     这是一个线程不安全的集合，但是为了保证使用Iterator循环的时候能remove元素而不报ConcurrentModificationException，
     需要去判断已经生成的Iterator是否有被改变的（当remove的时候生效）。这里使用WeakHashMap来保存所有Iterator，
     WeakHashMap的key是弱引用，所以只要Iterator不再持有对key对象的外部引用，系统的GC就能对key对象进行回收。但是WeakHashMap
     并不是线程安全的，所以这里需要外部自己保护Iterator和WeakHashMap以及这个b_2的线程安全。
     */
    private WeakHashMap<f<K, V>, Boolean> c = new WeakHashMap<>();

    private int d = 0;

    /**
     * Linear scan from the head using equals; returns null when the key is absent.
     */
    protected c_2<K, V> a(K k) {
        c_2<K, V> currentNode = a;
        while (currentNode != null && !currentNode.a.equals(k))
            currentNode = currentNode.c;
        return currentNode;
    }

    /**
     * Put-if-absent: an existing value is returned and kept, otherwise the pair is appended and
     * null is returned.
     */
    public V a(K k, V v) {
        c_2<K, V> entry = a(k);
        if (entry != null) {
            return entry.b;
        } else {
            b(k, v);
            return null;
        }
    }

    /**
     * Appends at the tail without checking for the key, so callers must look it up first.
     */
    protected c_2<K, V> b(K k, V v) {
        c_2<K, V> newEntry = new c_2<>(k, v);
        d++;
        if (b == null) {
            /*HEAD = TAIL*/ a = newEntry;
            b = a;
            return newEntry;
        }
        b.c = newEntry;
        newEntry.d = b;
        b = newEntry;
        return newEntry;
    }

    public V b(K k) {
        c_2<K, V> removeEntry = a(k);
        if (removeEntry == null) {
            return null;
        }
        d--;
        // Iterators are told before unlinking, because they read the removed entry's neighbour
        // links to step past it.
        if (!c.isEmpty()) {
            for (f<K, V> iter : c.keySet()) {
                iter.a_(removeEntry);
            }
        }

        if (removeEntry.d != null) {
            removeEntry.d.c = removeEntry.c;
        } else {
            /*HEAD*/ a = removeEntry.c;
        }

        if (removeEntry.c != null) {
            removeEntry.c.d = removeEntry.d;
        } else {
            b = removeEntry.d;
        }

        // Cleared so the detached entry holds no references into the list.
        removeEntry.c = null;
        removeEntry.d = null;
        return removeEntry.b;
    }


    public int a() {
        return d;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Registered so removals can adjust it; the weak key drops it once the caller lets go.
        a_2<K, V> iterator = new a_2<>(/*HEAD*/a, b);
        c.put(iterator, false);
        return iterator;
    }

    /**
     * Iterates from tail to head.
     */
    public Iterator<Map.Entry<K, V>> b() {
        b_3<K, V> iterator = new b_3<>(b, /*HEAD*/ a);
        c.put(iterator, false);
        return iterator;
    }


    /**
     * Starts before the head and follows links lazily, so entries appended during iteration are
     * still visited.
     */
    public d c() {
        d iterator = new d();
        c.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> d() {
        return /*HEAD*/ a;
    }

    public Map.Entry<K, V> e() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof b_2)) {
            return false;
        }
        b_2 map = (b_2) o;
        // Compares sizes first, then entries pairwise in order, so the same pairs in a different
        // order are unequal.
        if (a() != map.a()) {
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


    public static class c_2<K, V> implements Map.Entry<K, V> {
        final K a;
        final V b;
        c_2<K, V> c;
        c_2<K, V> d;

        c_2(K k, V v) {
            this.a = k;
            this.b = v;
        }

        @Override
        public K getKey() {
            return a;
        }

        @Override
        public V getValue() {
            return b;
        }

        @Override
        public V setValue(V value) {
            // Entries are immutable; a value is changed by removing and re-adding its key.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return a + "=" + b;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof c_2)) {
                return false;
            }

            c_2 entry2 = (c_2) obj;
            return a.equals(entry2.a) && b.equals(entry2.b);
        }

    }

    /**
     * Field a is the last entry to visit and b the next one to return; subclasses choose the
     * direction.
     */
    public static abstract class e<K, V> implements f<K, V>, Iterator {
        c_2<K, V> a;
        c_2<K, V> b;

        e(c_2<K, V> entry, c_2<K, V> expectedEnd) {
            this.a = expectedEnd;
            this.b = entry;
        }

        @Override
        public boolean hasNext() {
            return b != null;
        }

        @Override
        public void a_(c_2<K, V> entry) {
            // Removing the only entry left to visit ends the iteration.
            if (a == entry && entry == b) {
                b = null;
                a = null;
            }

            // A removed end moves one step back toward the start.
            if (a == entry) {
                a = b(a);
            }

            // The next entry is replaced by its successor, read while the removed entry's links
            // are still intact.
            if (b == entry) {
                b = b();
            }
        }

        private c_2<K, V> b() {
            // Stops after the end entry, so entries appended later are not visited.
            if (b == a || a == null) {
                return null;
            }
            return a(b);
        }

        public Map.Entry<K, V> a() {
            c_2<K, V> result = b;
            b = b();
            return result;
        }

        @Override
        public Object next() {
            return a();
        }

        abstract c_2<K, V> a(c_2<K, V> entry);

        abstract c_2<K, V> b(c_2<K, V> entry);

    }

    public static class a_2<K, V> extends e<K, V> {

        a_2(c_2<K, V> start, c_2<K, V> expectedEnd) {
            super(start, expectedEnd);
        }


        /**
         * Forward direction: the next link is c, and the step back is d.
         */
        c_2<K, V> a(c_2<K, V> entry) {
            return entry.c;
        }

        c_2<K, V> b(c_2<K, V> entry) {
            return entry.d;
        }
    }

    public static class b_3<K, V> extends e<K, V> {
        b_3(c_2<K, V> expectedStart, c_2<K, V> end) {
            super(expectedStart, end);
        }

        /**
         * The reverse direction of a_2.
         */
        c_2<K, V> a(c_2<K, V> entry) {
            return entry.d;
        }

        c_2<K, V> b(c_2<K, V> entry) {
            return entry.c;
        }
    }

    public class d implements f<K, V>, Iterator {
        private c_2<K, V> b;
        private boolean c = true;

        private d() {}

        public Map.Entry<K, V> a() {
            if (c) {
                c = false;
                b = /*HEAD*/ a;
            } else {
                b = b != null ? b.c : null;
            }
            return b;
        }

        @Override
        public void a_(c_2<K, V> entry) {
            // Steps back to the predecessor so the next call lands on the removed entry's
            // successor. With no predecessor, it restarts from the head.
            if (entry == b) {
                b = b.d;
                c = b == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (c) {
                return /*HEAD*/ a != null;
            }
            // Reads the live link each time, so a newly appended tail is seen.
            return b != null && b.c != null;
        }

        @Override
        public Object next() {
            return a();
        }
    }

    public interface f<K, V> {
        void a_(c_2<K, V> entry);
    }


}
