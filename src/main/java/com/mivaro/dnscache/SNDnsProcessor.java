/*
 * A static entry point that starts HttpDNS, answers lookups from HttpDnsManager's cache and
 * attaches resolvers to OkHttp clients. Init stores the context, key, listener and switch under a
 * lock, but only in the main process, and starts HttpDnsManager only when the switch is on.
 * isSNDnsInit marks that start and, with isHttpDnsOn, gates the query methods. setHttpDnsOn later
 * pauses or resumes the manager. lookup reads the cache and can fall back to a local DNS hijack
 * check before reading the cache again.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.OkHttpClient;
import com.mivaro.dnscache.stat.ResultCodeStore;
import com.mivaro.dnscache.core.SwitchStore;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.model.HostWeight;
import com.mivaro.dnscache.okhttp.DnsNetwork;
import com.mivaro.dnscache.okhttp.DnsOkhttp3;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.LocalDnsChecker;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

public class SNDnsProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String maaKey;
    private static HttpDNSListener dnsListener;
    /**
     * Set only by init in the main process; setHttpDnsOn's null check on it stops that method
     * before init has run.
     */
    private static Context context = null;

    /**
     * isHttpDnsOn gates the query methods; lastHttpDnsOn holds the last value applied, so
     * setHttpDnsOn can drop a repeat of the same setting.
     */
    private static boolean isHttpDnsOn = false;
    private static boolean lastHttpDnsOn = false;
    /**
     * Becomes true only after HttpDnsManager.init returns in the main process with the switch on;
     * nothing here resets it.
     */
    private static boolean isSNDnsInit = false;

    private static Object lock = new Object();

    /**
     * SDK Initialize
     */
    public static void Init(Context context, String appKey, boolean httpDnsOn) {
        // When PatchProxy reports the call as supported, its result replaces the code below; most
        // methods here open with the same check, each with its own index.
        if (PatchProxy.proxy(new Object[]{context, appKey, new Byte(httpDnsOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 87, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        init(context, appKey, httpDnsOn, false, null);
    }

    /**
     * SDK Initialize
     */
    public static void Init(Context context, String appKey, boolean httpDnsOn, boolean isTest, HttpDNSListener listener) {
        if (PatchProxy.proxy(new Object[]{context, appKey, new Byte(httpDnsOn ? (byte) 1 : (byte) 0), new Byte(isTest ? (byte) 1 : (byte) 0), listener}, null, changeQuickRedirect, true, 88, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, HttpDNSListener.class}, Void.TYPE).isSupported) {
            return;
        }
        init(context, appKey, httpDnsOn, isTest, listener);
    }

    private static void init(Context context, String appKey, boolean isHttpDnsOn, boolean isTest, HttpDNSListener listener) {
        if (PatchProxy.proxy(new Object[]{context, appKey, new Byte(isHttpDnsOn ? (byte) 1 : (byte) 0), new Byte(isTest ? (byte) 1 : (byte) 0), listener}, null, changeQuickRedirect, true, 89, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, HttpDNSListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            throw new RuntimeException("SNDnsProcessor Init; context can not be null!!!");
        }
        // Set from isTest before the main-process check, so it is applied in every process that
        // calls Init.
        DnsConfigLoader.globalEnabled = isTest;
        synchronized (lock) {
            // In any other process the call returns with isSNDnsInit false, so there the query
            // methods return null, false or -1.
            if (!DnsUtils.isMainProcess(context)) { // 只在主进程init
                return;
            }
            SNDnsProcessor.isHttpDnsOn = isHttpDnsOn;
            lastHttpDnsOn = isHttpDnsOn;
            SNDnsProcessor.maaKey = appKey;
            SNDnsProcessor.dnsListener = listener;
            SNDnsProcessor.context = context;

            // With the switch off the settings are still stored, but HttpDnsManager is not started
            // and isSNDnsInit stays false, so a later setHttpDnsOn(true) returns at its
            // isSNDnsInit check.
            if (!SNDnsProcessor.isHttpDnsOn) // 总开关关闭时，直接忽略，不生效
                return;

            HttpDnsManager.getInstance().init(context, appKey, isHttpDnsOn, listener);
            isSNDnsInit = true;
        }
    }

    public static void setHttpDnsOn(boolean isHttpDnsOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHttpDnsOn ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 90, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        // Returns without effect before a successful init, or when the value equals the last one
        // applied, so repeated calls with one value reach resumeOrPause only once.
        if (context == null || !isSNDnsInit || isHttpDnsOn == lastHttpDnsOn) // 防重,保留上一次设置状态
            return;

        synchronized (lock) {
            lastHttpDnsOn = isHttpDnsOn;
            SNDnsProcessor.isHttpDnsOn = lastHttpDnsOn;

            HttpDnsManager.getInstance().resumeOrPause(SNDnsProcessor.isHttpDnsOn);
        }
    }

    /**
     * 获取url的ip和httpdnsid
     */
    public static DomainInfo[] getDomainServerIp(String endPointUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{endPointUrl}, null, changeQuickRedirect, true, 91, new Class[]{String.class}, DomainInfo[].class);
        if (proxy.isSupported) {
            return (DomainInfo[]) proxy.result;
        }
        // Returns null while the switch is off or before init, without touching HttpDnsManager.
        if (!isHttpDnsOn || !isSNDnsInit)
            return null;

        return HttpDnsManager.getInstance().getDomainInfos(endPointUrl);
    }

    @Deprecated
    public static void onPause() {
    }

    @Deprecated
    public static void onResume() {
    }

    public static void setOkHttpNetWork(OkHttpClient okHttpClient) {
        if (PatchProxy.proxy(new Object[]{okHttpClient}, null, changeQuickRedirect, true, 92, new Class[]{OkHttpClient.class}, Void.TYPE).isSupported) {
            return;
        }
        if (okHttpClient == null) {
            DnsUtils.logDebug("参数错误，okhttp2无需httpdns设置");
            return;
        }
        okHttpClient.setDns(new DnsNetwork());
    }

    public static okhttp3.OkHttpClient.Builder setOkhttp3Dns(okhttp3.OkHttpClient.Builder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 93, new Class[]{okhttp3.OkHttpClient.Builder.class}, okhttp3.OkHttpClient.Builder.class);
        if (proxy.isSupported) {
            return (okhttp3.OkHttpClient.Builder) proxy.result;
        }
        // A null builder is only logged and handed back as null; otherwise the same builder is
        // returned with a new DnsOkhttp3 set, ready for chaining.
        if (builder == null) {
            DnsUtils.logDebug("参数错误，okhttp3无需httpdns设置");
            return builder;
        }
        return builder.dns(new DnsOkhttp3());
    }

    public static Dns getHttpDnsForOkhttp3() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94, new Class[0], Dns.class);
        if (proxy.isSupported) {
            return (Dns) proxy.result;
        }
        return new DnsOkhttp3();
    }

    /**
     * 返回url的httpdns解析结果是否与localdns不同
     */
    @Deprecated
    public static boolean getDnsDiffStatus(String urlStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlStr}, null, changeQuickRedirect, true, 95, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Besides the switch and init, HttpDnsManager's enabled flag must be set; if any check
        // fails, or the URL is null, the result is false.
        if (urlStr == null || !isHttpDnsOn || !isSNDnsInit || !HttpDnsManager.getInstance().enabled)
            return false;

        String host = DnsUtils.extractHost(urlStr);
        return SwitchStore.getInstance().getFlag(host);
    }

    /**
     * 获取httpdns gslb标识
     *
     * @return 未开启或域名不在配置中时为-1，否则为缓存结果中的标识，无缓存结果时为0
     */
    public static int getHttpDnsFlag(String urlStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlStr}, null, changeQuickRedirect, true, 96, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Any Throwable from host extraction or the cache lookup is swallowed and gives 0, the
        // same as no cached result.
        try {
            String host = DnsUtils.extractHost(urlStr);
            // -1 means HttpDNS does not apply: empty host, switch off, no init, manager disabled
            // or host absent from its config.
            if (TextUtils.isEmpty(host) || !isHttpDnsOn || !isSNDnsInit || !HttpDnsManager.getInstance().enabled || !HttpDnsManager.isHostInConfig(host))
                return -1;

            DnsRecord dnsRecord = HttpDnsManager.getInstance().getCachedResult(host);
            // A configured host with no cached record, or with a record that has no settings,
            // gives 0; otherwise the record's settings code is returned.
            if (dnsRecord == null || dnsRecord.settings == null) {
                return 0;
            }

            return dnsRecord.settings.code;
        } catch (Throwable e) {
            //do nothing
        }
        return 0;
    }

    /**
     * 未开启总开关，直接返回null；
     *
     * @param host 即hostname
     * @return httpDns解析结果，格式：["ip1",...,"ipN","type"]；没有可用结果时返回null
     */
    public static String[] lookup(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 97, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] result = null;
        try {
            // The argument goes through DnsUtils.extractHost first, and every check below uses its
            // result.
            host = DnsUtils.extractHost(host);
            if (TextUtils.isEmpty(host) || !isHttpDnsOn || !isSNDnsInit)
                return null;

            // With the config loaded, the cache is tried first; while it is not ready, this block
            // is skipped and the local DNS check below runs directly.
            if (HttpDnsManager.getInstance().isConfigReady()) {
                if (!HttpDnsManager.getInstance().enabled || !HttpDnsManager.isHostInConfig(host)) { // 未打开httpdns 或者 配置中不存在
                    return null;
                }
                if ((result = getHttpdnsWithType(host)) != null) {
                    return result;
                }
                // On a cache miss the host is reported to ResultCodeStore and its stored code is
                // read back; only codes 1001 and 1003 go on to the local check, and any other code
                // returns null.
                ResultCodeStore.getInstance().report(host);
                int state = ResultCodeStore.getInstance().getCode(host);
                if (state != 1001 && state != 1003) {
                    return null;
                }
            }

            // 通过本地 dns查询结果 判断是否被劫持, 劫持的话，使用httpdns
            if (!LocalDnsChecker.isLocalHost(host)) {
                // Local hosts skip the check. Any other host is resolved locally with timeout
                // argument 1000, and the cache is read a second time only when LocalDnsChecker
                // judges that answer hijacked and DnsUtils.waitForHijackResolution returns true.
                InetAddress[] dnsResult = LocalDnsChecker.resolveWithTimeout(host, 1000, false);
                if (LocalDnsChecker.isHijacked(dnsResult) && DnsUtils.waitForHijackResolution(host)) {
                    if ((result = getHttpdnsWithType(host)) != null) {
                        DnsUtils.logDebug(String.format("cronet 再等待后取到httpdns, %s拿到httpdns结果", host));
                        return result;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Reached when the local answer is not judged hijacked, the wait returns false, the cache
        // is still empty or anything threw.
        return null;
    }

    // 返回 null 或者 ["ip1","ip2",...,"ipN","type"] 的格式
    private static String[] getHttpdnsWithType(final String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 98, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] result = null;
        try {
            DnsRecord dnsRecord = HttpDnsManager.getInstance().getCachedResult(host);
            // Both settings and a non-empty ipList are needed; otherwise result stays null.
            if (dnsRecord != null && dnsRecord.settings != null) {
                if (dnsRecord.ipList != null && dnsRecord.ipList.size() > 0) {
                    List<HostWeight> ipList = Collections.unmodifiableList(dnsRecord.ipList);
                    // One extra slot holds the settings code, so a record with two HostWeights and
                    // code 2 gives {host0, host1, "2"}.
                    result = new String[ipList.size() + 1];

                    for (int k = 0; k < ipList.size(); k++) {
                        result[k] = ipList.get(k).host;
                    }
                    result[ipList.size()] = dnsRecord.settings.code + "";
                }
            }
        } catch (Throwable e) {
        }
        // Any Throwable while reading the record leaves result null, which lookup treats as no
        // HttpDNS answer.
        return result;
    }
}
