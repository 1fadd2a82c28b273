/*
 * Lets a Handler deliver messages to an object without keeping it alive. The holder weakly
 * references a target given to setTarget, and WeakTargetHandler weakly references the holder. The
 * handler forwards each Message to the abstract handleMessage only while the holder is still
 * reachable.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakReferenceHolder<V> {
    /**
     * Each method first calls PatchProxy.proxy with this hook; when the result reports
     * isSupported, its value is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Reference<V> referent;

    public void setTarget(V v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23202, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier target; the previous reference is dropped without being cleared.
        referent = new WeakReference<>(v);
    }

    public boolean isReferentAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23203, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False when no target was set, after release, or once the target has been collected.
        return referent != null && referent.get() != null;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check lets release run repeatedly; afterwards isReferentAlive returns false
        // until setTarget is called again.
        if (referent != null) {
            referent.clear();
            referent = null;
        }
    }

    public abstract void handleMessage(Message msg);

    public static class WeakTargetHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference targetRef;

        public WeakTargetHandler(WeakReferenceHolder holder) {
            this.targetRef = new WeakReference(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23205, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null once the holder is collected; the message is then dropped.
            WeakReferenceHolder holder = (WeakReferenceHolder) targetRef.get();
            if (holder != null) {
                holder.handleMessage(msg);
            }
        }
    }
}
