/*
 * A Handler that refers to its target only through a weak reference, so the handler itself does
 * not keep the target reachable.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    protected WeakReference<T> ref;

    public WeakHandler(T t) {
        ref = new WeakReference<T>(t);
    }
}
