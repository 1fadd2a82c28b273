/*
 * Hands out one process-wide AbTestSource for reading experiment values. The static getSource goes
 * through a lazily built singleton, whose getOrCreateSource builds a DefaultAbTestSource on first
 * use and returns that same object afterwards. Both the registry and its source use double-checked
 * locking on volatile fields, so concurrent first callers end up sharing one instance. Each method
 * first asks PatchProxy, and when it reports isSupported that result is returned instead of
 * running the body.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.abtest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * AB测试数据代理内容中心。用于获取AB测试数据操作类。
 */
public class AbTestRegistry {
    private static volatile AbTestRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first getSource call; volatile so that the unlocked null check sees a
     * fully built source.
     */
    private volatile AbTestSource source;

    private AbTestRegistry() {}

    public static AbTestRegistry getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5232, new Class[0], AbTestRegistry.class);
        if (proxyResult.isSupported) {
            return (AbTestRegistry) proxyResult.result;
        }
        if (instance == null) {
            synchronized (AbTestRegistry.class) {
                if (instance == null) {
                    instance = new AbTestRegistry();
                }
            }
        }
        return instance;
    }

    public static AbTestSource getSource() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5233, new Class[0], AbTestSource.class);
        if (proxyResult.isSupported) {
            return (AbTestSource) proxyResult.result;
        }
        return getInstance().getOrCreateSource();
    }

    private AbTestSource getOrCreateSource() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5234, new Class[0], AbTestSource.class);
        if (proxyResult.isSupported) {
            return (AbTestSource) proxyResult.result;
        }
        if (source == null) {
            synchronized (this) {
                if (source == null) {
                    source = new DefaultAbTestSource();
                }
            }
        }
        return source;
    }
}
