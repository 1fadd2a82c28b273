/*
 * Extends Android's SparseArray with a key check, an emptiness test, a typed clone and iteration
 * over its values in ascending key order. Each method first hands its call to PatchProxy and
 * returns that result when it is reported as supported; otherwise the plain body below runs. The
 * iterator walks the storage by index, so it reads the live map rather than a snapshot.
 */
package com.mivaro.sastatistics.tools.entity;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

public class ArrayMap<E> extends SparseArray<E> implements Iterable<E> {
	/**
	 * Passed to every PatchProxy.proxy call in this class; what it holds decides whether
	 * PatchProxy takes over a call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;


	public boolean containsKey(int key) {
		PatchProxyResult xcResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 30536, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (xcResult.isSupported) {
			return (Boolean) xcResult.result;
		}
		// indexOfKey returns a negative value when the key is absent, so any index from zero up
		// means the key is stored.
		return indexOfKey(key) >= 0;
	}

	public boolean isEmpty() {
		PatchProxyResult xcResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30537, new Class[0], Boolean.TYPE);
		if (xcResult.isSupported) {
			return (Boolean) xcResult.result;
		}
		return size() <= 0;
	}

	@Override
	public ArrayMap<E> clone() {
		PatchProxyResult xcResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30538, new Class[0], ArrayMap.class);
		if (xcResult.isSupported) {
			return (ArrayMap) xcResult.result;
		}
		// Object.clone keeps the runtime class, so the copy made by SparseArray can be cast back
		// to ArrayMap.
		return (ArrayMap<E>) super.clone();
	}

	@Override
	public Iterator<E> iterator() {
		PatchProxyResult xcResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30539, new Class[0], Iterator.class);
		if (xcResult.isSupported) {
			return (Iterator) xcResult.result;
		}
		return new ValueIterator();
	}

	public class ValueIterator implements Iterator<E> {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Index into the value storage of the next element to return; it starts at zero and only
		 * grows.
		 */
		private int mNextIndex = 0;

		ValueIterator() {
		}

		@Override
		public boolean hasNext() {
			PatchProxyResult xcResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30540, new Class[0], Boolean.TYPE);
			if (xcResult.isSupported) {
				return (Boolean) xcResult.result;
			}
			// size() is read on every call, so entries added or removed mid-iteration move the
			// point where iteration ends.
			return mNextIndex < size();
		}

		@Override
		public E next() {
			PatchProxyResult xcResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30541, new Class[0], Object.class);
			if (xcResult.isSupported) {
				return (E) xcResult.result;
			}
			// Returns the value at the current index and then advances; next does not check
			// hasNext itself.
			return valueAt(mNextIndex++);
		}

		@Override
		public void remove() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30542, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			// Removal through the iterator is never offered; entries are deleted through the map's
			// own methods.
			throw new UnsupportedOperationException();
		}

	}
}
