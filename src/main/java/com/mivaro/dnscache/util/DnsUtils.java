/*
 * Static helpers for the HTTP DNS layer: they take the host out of a URL and swap it for an IP,
 * build a signed path stamped with the time, and log messages. Others compare lists, build maps,
 * detect address families through local resolution, check the process, and poll a host's result
 * code until it settles. Every method except isArrayEmpty first calls PatchProxy.proxy and returns
 * that result whenever it reports isSupported. The four log methods write only while
 * DnsConfigLoader.globalEnabled is true.
 */
package com.mivaro.dnscache.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.DnsConfigLoader;
import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.stat.ResultCodeStore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class DnsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "HTTPDNS";
    private static final Pattern IP_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * detectIpType reports IPV64 when the probe lookup yields both IPv4 and IPv6 addresses.
     */
    public static enum IpType {
        IPV4,
        IPV6,
        IPV64;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static String extractHost(String urlStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlStr}, null, changeQuickRedirect, true, 234, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (urlStr == null) {
            return "";
        }
        urlStr = urlStr.trim();
        String trimUrl = urlStr.toLowerCase();
        if (trimUrl.startsWith("http://")) {
            int slashIdx = urlStr.indexOf("/", 8);
            if (slashIdx > 7) {
                return urlStr.substring(7, slashIdx);
            } else {
                return urlStr.substring(7);
            }
        } else if (trimUrl.startsWith("https://")) {
            int slashIdx = urlStr.indexOf("/", 9);
            if (slashIdx > 8) {
                return urlStr.substring(8, slashIdx);
            } else {
                return urlStr.substring(8);
            }
        } else {
            // Index 0 is skipped and index 1 is rejected, so "a.com/x" gives "a.com" while "/path"
            // and "a/b" are returned unchanged.
            int slashIdx = urlStr.indexOf("/", 1);
            if (slashIdx > 1) {
                // url without http(s) scheme
                return urlStr.substring(0, urlStr.indexOf("/", 1));
            }
        }
        return urlStr;
    }

    /**
     * If any argument is null, this logs which one and returns the URL unchanged; that result is
     * null when the URL itself was null.
     */
    public static String replaceHostInUrl(String urlStr, String host, String ip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlStr, host, ip}, null, changeQuickRedirect, true, 235, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (urlStr == null) {
            logDebugWithTag(TAG, "URL NULL");
        }
        if (host == null) {
            logDebugWithTag(TAG, "host NULL");
        }
        if (ip == null) {
            logDebugWithTag(TAG, "ip NULL");
        }
        if ((urlStr != null) && (host != null) && (ip != null)) {
            return urlStr.replaceFirst(host, ip);
        }
        return urlStr;
    }

    /**
     * Returns "/utc/<seconds>/signature/<hash>", where Md5Util2.md5 hashes the input, the current
     * Unix seconds and a constant suffix joined by "+". For input "abc" at 1000 seconds, the
     * hashed text starts "abc+1000+" and the path starts "/utc/1000/signature/". Both parts use
     * the same nowutc.
     */
    public static String buildSignedPath(String sus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sus}, null, changeQuickRedirect, true, 236, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long nowutc = System.currentTimeMillis() / 1000;
        String signature = Md5Util2.md5(sus + "+" + nowutc + "+" + "SIGN_SECRET_PLACEHOLDER");
        StringBuffer sb = new StringBuffer();
        sb.append("/utc/");
        sb.append(nowutc);
        sb.append("/signature/");
        sb.append(signature);
        return sb.toString();
    }

    public static void logDebug(String arg) {
        if (PatchProxy.proxy(new Object[]{arg}, null, changeQuickRedirect, true, 237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!DnsConfigLoader.globalEnabled) {
            return;
        }
        // All four log methods use this fixed Android tag and return early while globalEnabled is
        // false.
        Log.d("SNHttpdns", arg);
    }

    public static void logDebugWithTag(String tag, String arg) {
        if (PatchProxy.proxy(new Object[]{tag, arg}, null, changeQuickRedirect, true, 238, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!DnsConfigLoader.globalEnabled) {
            return;
        }
        // With tag "hijackAndWait" and message "timeout = 3000" this logs "[hijackAndWait]timeout
        // = 3000".
        Log.d("SNHttpdns", "[" + tag + "]" + arg);
    }

    public static void logError(String arg) {
        if (PatchProxy.proxy(new Object[]{arg}, null, changeQuickRedirect, true, 239, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!DnsConfigLoader.globalEnabled) {
            return;
        }
        Log.e("SNHttpdns", arg);
    }

    public static void logErrorWithTag(String tag, String arg) {
        if (PatchProxy.proxy(new Object[]{tag, arg}, null, changeQuickRedirect, true, 240, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!DnsConfigLoader.globalEnabled) {
            return;
        }
        Log.e("SNHttpdns", "[" + tag + "]" + arg);
    }

    public static boolean isSameList(List a, List b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 241, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Sizes differ: a=[1,2] with b=[1] returns true, because the larger list holds all of the
        // non-empty smaller one. a=[1] with b=[] returns false, because an empty side never
        // counts.
        if (a.size() != b.size()) {
            if (b.size() > 0) {
                if (a.containsAll(b)) {
                    return true;
                }
            }
            if (a.size() > 0) {
                if (b.containsAll(a)) {
                    return true;
                }
            }
            return false;
        }
        // Equal sizes: only a's elements are looked up in b, so a=[1,1] with b=[1,2] returns true.
        for (int i = 0; i < a.size(); i++) {
            if (!b.contains(a.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static String joinWithComma(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 242, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty list gives ""; otherwise ["a","b"] gives "a,b".
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(",");
        }
        if (sb.length() > 0) {
            // Removes the comma appended after the last element; the list is non-empty here, so
            // that comma is always present.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public static Map toMap(Object... keyAndValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyAndValue}, null, changeQuickRedirect, true, 243, new Class[]{Object[].class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // toMap("a", 1, "b", 2) gives {a=1, b=2}. Pairs with a non-String key are skipped, and a
        // repeated key keeps its last value. An odd argument count or a null array yields an empty
        // map, since the length check or the caught exception leaves it untouched.
        Map<String, Object> map = new HashMap<>();
        try {
            if (keyAndValue.length % 2 == 0) {
                for (int idx = 0; idx < keyAndValue.length; idx += 2) {
                    if (keyAndValue[idx] instanceof String) {
                        map.put(String.valueOf(keyAndValue[idx]), keyAndValue[idx + 1]);
                    }
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    public static IpType detectIpType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 244, new Class[0], IpType.class);
        if (proxy.isSupported) {
            return (IpType) proxy.result;
        }
        // resolve a fixed host through local DNS to see which address families the network returns
        InetAddress[] ips = LocalDnsChecker.resolveLocal("m.ipcheck.example");
        logDebug("checkNetIpType, ips = " + Arrays.asList(ips));
        boolean ipv4 = false, ipv6 = false;
        IpType netIpType;
        for (InetAddress ip : ips) {
            if (ip instanceof Inet4Address) {
                ipv4 = true;
            } else if (ip instanceof Inet6Address) {
                ipv6 = true;
            }
        }

        // A lookup with only Inet6Address entries gives IPV6; no addresses at all falls back to
        // IPV4.
        if (ipv4 && ipv6) {
            netIpType = IpType.IPV64;
        } else if (ipv4 && !ipv6) {
            netIpType = IpType.IPV4;
        } else if (!ipv4 && ipv6) {
            netIpType = IpType.IPV6;
        } else {
            netIpType = IpType.IPV4;
        }

        logDebug("netIpType = " + netIpType);
        return netIpType;
    }

    public static IpType resolveIpType(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 245, new Class[]{String.class}, IpType.class);
        if (proxy.isSupported) {
            return (IpType) proxy.result;
        }
        IpType ipType;
        InetAddress[] ipAddrs = new InetAddress[0];
        try {
            ipAddrs = LocalDnsChecker.resolveHost(host);
        } catch (UnknownHostException e) {
        }
        // Only the first address decides, so a host listing IPv6 first is IPV6 even if IPv4
        // follows. An UnknownHostException leaves the empty array and gives IPV4.
        if ((!isArrayEmpty(ipAddrs)) && (ipAddrs[0] instanceof Inet6Address)) {
            ipType = IpType.IPV6;
        } else {
            ipType = IpType.IPV4;
        }
        return ipType;
    }

    // true only when the current process is found and is neither visible nor foreground
    public static boolean isAppInForeground(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 246, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        ActivityManager tasksList = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = null;
        if (tasksList != null) {
            try {
                appProcesses = tasksList.getRunningAppProcesses();
            } catch (Exception e) {
                // ignore;
            }
        }
        if (appProcesses == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        // Only the entry with this process's pid decides, and the loop stops there. No match, a
        // null context or an unavailable process list all give false.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                logDebug("appProcess.importance=" + appProcess.importance + ", if 200 or 100, think it foreground");
                // IMPORTANCE_CACHED=400 IMPORTANCE_VISIBLE=200, IMPORTANCE_FOREGROUND=100
                if ((appProcess.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE)
                        && (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND)) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public static boolean isIpAddress(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 247, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : IP_PATTERN.matcher(host).matches();
    }

    public static boolean waitForHijackResolution(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 248, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reports success only for code 1000 once polling ends. Any exception returns false.
        try {
            int code = ResultCodeStore.getInstance().getCode(host);
            int timeout = HttpDnsManager.getInstance().getConfig().hijackWaitTimeout;
            logDebugWithTag("hijackAndWait", "timeout = " + timeout);
            // On the main thread the loop never runs, so the first code read decides at once
            // without blocking.
            boolean isUIThread = (Looper.myLooper() == Looper.getMainLooper());
            int costTime = 0;
            // keep waiting while the result code is 1001 or 1003; 1000 counts as success
            while ((!isUIThread)
                    && costTime < timeout
                    && ((code == 1001) || (code == 1003))) {
                try {
                    // The first pass sleeps 200 ms, but every pass adds 500 to costTime. With
                    // timeout 1000 the loop sleeps 200 then 500 ms, reaches costTime 1000 and
                    // stops after about 700 ms.
                    long sleep = costTime == 0 ? 200 : 500;
                    Thread.sleep(sleep);
                    logDebugWithTag("hijackAndWait", String.format("waiting %s, costTime=%d", host, costTime));
                    costTime = costTime + 500;
                    code = ResultCodeStore.getInstance().getCode(host);
                } catch (InterruptedException ignored) {
                    break;
                }
            }
            logDebugWithTag("hijackAndWait", String.format("host %s total wait costTime=%d", host, costTime));
            return (code == 1000);
        } catch (Exception ignored) {

        }
        return false;
    }

    private static String readProcessCmdline(int pid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(pid)}, null, changeQuickRedirect, true, 249, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedReader reader = null;
        try {
            // Any error yields null, and the finally block closes the reader whether or not the
            // read succeeded.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"), 128);
            // cmdline separates arguments with NUL bytes and has no newline, so readLine returns
            // everything. trim strips the trailing NUL, turning "com.app\0" into "com.app".
            String cmdline = reader.readLine();
            if (!TextUtils.isEmpty(cmdline)) {
                cmdline = cmdline.trim();
            }
            return cmdline;
        } catch (Throwable th) {

            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isMainProcess(Context appContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 250, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The main process is named after the package, while a process such as "com.app:remote"
        // differs. A null command line gives false.
        return appContext.getPackageName().equals(readProcessCmdline(android.os.Process.myPid()));
    }
}
