/*
 * Keeps a value of type T behind a WeakReference, so holding this object does not keep that value
 * alive. getRef reads the value back, and clear drops the reference.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Description :  泛型保存View引用的类，防止内存泄漏的风险
 */
public class WeakViewHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Reference<T> ref;

    public WeakViewHolder(T view) {
        this.setRef(view);
    }

    private void setRef(T view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11678, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the constructor calls this, so each holder wraps exactly the value it was built
        // with.
        this.ref = new WeakReference<>(view);
    }

    public T getRef() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11679, new Class[0], Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null once the referent has been garbage collected, so callers must check the
        // result.
        return ref.get();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check makes repeated clear calls harmless.
        if (this.ref != null) {
            this.ref.clear();
            this.ref = null;
        }

    }
}
