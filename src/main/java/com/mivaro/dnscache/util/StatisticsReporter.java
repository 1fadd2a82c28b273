/*
 * Forwards custom events to a statistics class that is looked up by reflection, so the module runs
 * whether or not that class is present. init must run first: it resolves the class and its
 * setCustomEvent(String, Map) method. reportCustomEvent does nothing until both were found. Every
 * failure in either step is logged under the SSA tag and swallowed, never thrown to the caller.
 */
package com.mivaro.dnscache.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatisticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ConcurrentHashMap eventCache;
    private static Method setCustomEventMethod;
    private static Class statisticsClass;

    static {
        eventCache = new ConcurrentHashMap();
    }

    public static void init() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 232, new Class[0], Void.TYPE).isSupported) {
            try {
                statisticsClass = Class.forName("com.mivaro.sastatistics.StatisticsProcessor");
                // getMethod finds only public methods. The later invoke passes null as the
                // receiver, so the method must be static.
                setCustomEventMethod = statisticsClass.getMethod("setCustomEvent", new Class[]{String.class, Map.class});
            } catch (ClassNotFoundException e) {
                DnsUtils.logErrorWithTag("SSA", "init ClassNotFoundException");
            } catch (NoSuchMethodException e2) {
                DnsUtils.logErrorWithTag("SSA", "init NoSuchMethodException");
            } catch (Exception e3) {
                DnsUtils.logErrorWithTag("SSA", "init 调用接口出错" + e3);
            }
        }
    }

    public static void reportCustomEvent(String eventName, Map customMap) {
        // Both lookups in init must have succeeded; otherwise the event is dropped without any
        // log.
        if (!PatchProxy.proxy(new Object[]{eventName, customMap}, null, changeQuickRedirect, true, 233, new Class[]{String.class, Map.class}, Void.TYPE).isSupported && statisticsClass != null && setCustomEventMethod != null) {
            try {
                DnsUtils.logDebugWithTag("SSA", "setCustomEvent...eventName = " + eventName);
                setCustomEventMethod.invoke(null, new Object[]{eventName, customMap});
            } catch (IllegalAccessException e) {
                DnsUtils.logErrorWithTag("SSA", "setCustomEvent IllegalAccessException occurred");
            } catch (IllegalArgumentException e2) {
                DnsUtils.logErrorWithTag("SSA", "setCustomEvent IllegalArgumentException occurred");
            } catch (InvocationTargetException e3) {
                // An exception thrown inside setCustomEvent arrives here wrapped, and is logged
                // without its cause.
                DnsUtils.logErrorWithTag("SSA", "setCustomEvent InvocationTargetException occurred");
            } catch (Exception e4) {
                DnsUtils.logErrorWithTag("SSA", "setCustomEvent invoke failure." + e4);
            }
        }
    }
}
