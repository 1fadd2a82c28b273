/*
 * Holds a mutable pair of a key and a value of any types, with equality and hashing based on both
 * contents, so pairs work in hash-based collections. toString, equals and hashCode each first ask
 * PatchProxy for a result and return it when isSupported is set; otherwise they run their own
 * bodies.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyValueEntity<K, V> {
    /**
     * PatchProxy reads this static slot at the start of each overridden method; while no redirect
     * is registered, each method falls through to its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private K key;
    private V value;

    public KeyValueEntity(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23308, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The output wraps each part with its own toString, so a null key or value prints as the
        // text null.
        return "KeyValueEntity{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23309, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            // Requires the exact same runtime class, so an instance of a subclass never equals a
            // plain KeyValueEntity, even with identical contents.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            KeyValueEntity that = (KeyValueEntity) obj;

            // Key and value are each compared null-safely: two null keys count as equal, but a
            // null key never equals a non-null one.
            if (key != null ? !key.equals(that.key) : that.key != null) {
                return false;
            }
            return value != null ? value.equals(that.value) : that.value == null;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23310, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Combines the two hashes as 31 * keyHash + valueHash, with null counting as 0: key hash 3
        // and value hash 5 give 98. Because setKey and setValue change this result, a pair must
        // not be mutated while it is stored in a hash-based collection.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }


}
