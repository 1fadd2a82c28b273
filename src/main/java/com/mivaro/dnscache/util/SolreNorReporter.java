/*
 * Sends DNS statistics to an optional statistics class found by reflection, and opens URL
 * connections through an instrumentation class when one is present. init must run first: it looks
 * up the classes and Method handles held in static fields, and each report method returns without
 * effect while reporterClass or the method it needs is still null. reportDiff sends once per host
 * until clearCounts empties callCounts. The report methods catch invocation failures and log them,
 * while openConnection can throw IOException from its plain fallback.
 */
package com.mivaro.dnscache.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SolreNorReporter {
  /**
   * These fields are all set by init and stay null until then; each is checked on its own, so
   * reporting can work without postNetcheck or openConnection.
   */
  private static Class reporterClass = null;
  private static Class instrumentClass;
  public static ChangeQuickRedirect changeQuickRedirect;
  private static Method setCustomDataMethod;
  private static Method postNetcheckMethod;
  private static Method openConnectionMethod;
  /**
   * Sub-keys that sendCustomData skips once the instrumented openConnection is available.
   */
  private static List ignoredKeys = Arrays.asList("snmaahttpdns_reqerr", "snmaahttpdns_request");
  /**
   * Maps each host to the number of reportDiff calls since the last clearCounts.
   */
  public static ConcurrentHashMap callCounts = new ConcurrentHashMap();

  public static void init() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 203, new Class[0], void.class).isSupported) {
      return;
    }
    try {
      reporterClass = Class.forName("com.mivaro.statistics.SolrenorStatisticsProcessor");
      if (reporterClass == null) return;
      setCustomDataMethod = reporterClass.getMethod("setCustomData", new Class[] { String.class, String.class, Object.class, Boolean.TYPE });
      // A missing postNetcheck only disables postCheck; setCustomData is already resolved, so the
      // other reports still work.
      try {
        postNetcheckMethod = reporterClass.getMethod("postNetcheck", new Class[] { String.class, Integer.TYPE, String.class, Boolean.TYPE });
      } catch (NoSuchMethodException e) {
        DnsUtils.logError("无postNetcheck方法");
      }
      // Only NoSuchMethodException is caught here. A missing instrumentation class escapes to the
      // outer ClassNotFoundException handler after the reporter methods are assigned, so reporting
      // stays on and only openConnection falls back.
      try {
        instrumentClass = Class.forName("com.mivaro.statistics.tools.SNInstrumentation");
        openConnectionMethod = instrumentClass.getMethod("openConnection", new Class[] { URL.class });
      } catch (NoSuchMethodException e) {
        DnsUtils.logError("无openConnection方法");
      }
    } catch (ClassNotFoundException e) {
      DnsUtils.logErrorWithTag("DNSCache", "ClassNotFoundException");
    } catch (NoSuchMethodException e) {
      DnsUtils.logErrorWithTag("DNSCache", "NoSuchMethodException");
    } catch (Exception e) {
      DnsUtils.logErrorWithTag("DNSCache", "调用云迹接口出错" + String.valueOf(e));
    }
  }

  public static void reportZdns(final Map data) {
    if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 204, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    if ((reporterClass == null) || (setCustomDataMethod == null)) return;
    // The map is passed unchanged as the payload under the sub-key snmaahttpdns_zdns.
    sendCustomData("info", "snmaahttpdns_zdns", data, true);
  }

  // only the first report for each host is sent
  @SuppressWarnings("rawtypes")
  public static void reportDiff(final String host, final List httpList, final List localList, final boolean isDiff) {
    // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
    if (PatchProxy.proxy(new Object[]{host, httpList, localList, new Byte(isDiff ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 205, new Class[]{String.class, List.class, List.class, boolean.class}, void.class).isSupported) {
      return;
    }
    if ((reporterClass == null) || (setCustomDataMethod == null)) return;
    int count;
    // Example: the first call for a host stores 1 and sends; the second call stores 2 and returns
    // at the count check; after clearCounts, the next call sends again.
    if (callCounts.get(host) == null) {
      callCounts.put(host, Integer.valueOf(1));
      count = 1;
    } else {
      count = ((Integer)callCounts.get(host)).intValue();
      count++;
      callCounts.put(host, Integer.valueOf(count));
    }
    if (count > 1) return;
    DnsUtils.logDebugWithTag("DNSCache", "snmaahttpdns_diff....." + "ipHttpList = " + httpList + ", ipList =" + localList);
    // toMap takes alternating names and values; the two address lists are joined with commas, and
    // the diff flag is sent as 1 or 0.
    sendCustomData("info", "snmaahttpdns_diff", DnsUtils.toMap(new Object[] { "domain", host, "httpdns", DnsUtils.joinWithComma(httpList), "localdns", DnsUtils.joinWithComma(localList), "diff", Integer.valueOf(isDiff ? 1 : 0) }), true);
  }

  public static void sendCustomDataMap(final String key, final String subKey, final Map data) {
    if (PatchProxy.proxy(new Object[]{key, subKey, data}, null, changeQuickRedirect, true, 206, new Class[]{String.class, String.class, Map.class}, void.class).isSupported) {
      return;
    }
    sendCustomData(key, subKey, data, true);
  }

  public static void sendCustomData(final String key, final String subKey, final Object data, final boolean flag) {
    if (PatchProxy.proxy(new Object[]{key, subKey, data, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 207, new Class[]{String.class, String.class, Object.class, boolean.class}, void.class).isSupported) {
      return;
    }
    if ((reporterClass == null) || (setCustomDataMethod == null) || (subKey == null)) return;
    try {
      // While instrumentation is active, the two sub-keys in ignoredKeys are not sent.
      if ((hasOpenConnection()) && (ignoredKeys.contains(subKey))) return;
      DnsUtils.logDebugWithTag("DNSCache", "sendCustomData..." + "key = " + String.valueOf(subKey));
      // The argument array must match the signature resolved in init: two strings, an object and a
      // boolean.
      setCustomDataMethod.invoke(reporterClass, new Object[] { key, subKey, data, Boolean.valueOf(flag) });
    } catch (IllegalAccessException e) {
      DnsUtils.logErrorWithTag("Reflect", "IllegalAccessException occurred");
    } catch (IllegalArgumentException e) {
      DnsUtils.logErrorWithTag("Reflect", "IllegalArgumentException occurred");
    } catch (InvocationTargetException e) {
      DnsUtils.logErrorWithTag("Reflect", "InvocationTargetException occurred");
    } catch (Exception e) {
      DnsUtils.logErrorWithTag("Reflect", "invoke setCustomData failure." + String.valueOf(e));
    }
  }

  public static void postCheck(final String host) {
    if (PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 208, new Class[]{String.class}, void.class).isSupported) {
      return;
    }
    if ((reporterClass == null) || (postNetcheckMethod == null)) return;
    try {
      DnsUtils.logDebugWithTag("DNSCache", "postCheck..." + "host = " + String.valueOf(host));
      postNetcheckMethod.invoke(reporterClass, new Object[] { "hdnsnc", Integer.valueOf(101), "http://" + String.valueOf(host), Boolean.TRUE });
    } catch (IllegalAccessException e) {
      DnsUtils.logErrorWithTag("Reflect", "IllegalAccessException occurred");
    } catch (IllegalArgumentException e) {
      DnsUtils.logErrorWithTag("Reflect", "IllegalArgumentException occurred");
    } catch (InvocationTargetException e) {
      DnsUtils.logErrorWithTag("Reflect", "InvocationTargetException occurred");
    } catch (Exception e) {
      DnsUtils.logErrorWithTag("Reflect", "invoke postCheck failure." + String.valueOf(e));
    }
  }

  public static void clearCounts() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 209, new Class[0], void.class).isSupported) {
      return;
    }
    // Emptying the counts lets reportDiff send again for every host.
    callCounts.clear();
  }

  // falls back to a plain connection when the instrumented one is unavailable
  public static URLConnection openConnection(final URL url) throws IOException {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 210, new Class[]{URL.class}, URLConnection.class);
    if (patch.isSupported) {
      return (URLConnection) patch.result;
    }
    // Only the three reflection exceptions below lead to the plain fallback; any other runtime
    // exception from the invocation propagates to the caller.
    if (instrumentClass != null && openConnectionMethod != null) {
      try {
        return (URLConnection) openConnectionMethod.invoke(instrumentClass, new Object[]{ url });
      } catch (IllegalAccessException e) {
        DnsUtils.logErrorWithTag("Reflect", "IllegalAccessException occurred");
      } catch (IllegalArgumentException e) {
        DnsUtils.logErrorWithTag("Reflect", "IllegalArgumentException occurred");
      } catch (InvocationTargetException e) {
        DnsUtils.logErrorWithTag("Reflect", "InvocationTargetException occurred");
      }
      return url.openConnection();
    }
    return url.openConnection();
  }

  private static boolean hasOpenConnection() {
    // Becomes true once init has resolved the instrumented openConnection, which also turns on the
    // ignoredKeys filter in sendCustomData.
    return openConnectionMethod != null;
  }
}
