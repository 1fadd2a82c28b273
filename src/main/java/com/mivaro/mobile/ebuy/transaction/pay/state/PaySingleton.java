/*
 * Keeps one shared PaySingleton per class loader, created lazily by the nested Holder and handed
 * out by getInstance, with a read-only int value.
 */
package com.mivaro.mobile.ebuy.transaction.pay.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 单例获取管理属性
 */
public class PaySingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PaySingleton() {
    }

    /**
     * The JVM runs Holder's static initializer only on first access, so INSTANCE is created once,
     * lazily, without explicit locking.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PaySingleton INSTANCE = new PaySingleton();
    }

    public static PaySingleton getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13685, new Class[0], PaySingleton.class);
        if (proxyResult.isSupported) {
            return (PaySingleton) proxyResult.result;
        }
        return Holder.INSTANCE;
    }

    private int value;

    public int getValue() {
        return value;
    }

}
