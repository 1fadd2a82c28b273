/*
 * Resolves a host name to addresses for both OkHttp Dns adapters, choosing between HttpDnsManager
 * results and system DNS through LocalDnsChecker. The public dns entry wraps resolveAddresses so
 * that any failure reaches callers as UnknownHostException. HttpDNS is used only after the manager
 * is resumed and its config is ready; otherwise, or when it yields nothing, system DNS is used.
 */
package com.mivaro.dnscache.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.stat.ResultCodeStore;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.LocalDnsChecker;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsResolve {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InetAddress[] dns(String host) throws UnknownHostException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 271, new Class[]{String.class}, InetAddress[].class);
        if (proxy.isSupported) {
            return (InetAddress[]) proxy.result;
        }

        InetAddress[] addresses = null;
        try {
            addresses = resolveAddresses(host);
        } catch (UnknownHostException e) {
            throw e;
        } catch (Throwable e) {
            throw new UnknownHostException("DnsResolve fail: "+e);
        }
        return addresses;
    }

    private static InetAddress[] resolveAddresses(String host)
            throws UnknownHostException {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 272, new Class[]{String.class}, InetAddress[].class);
        if (proxy.isSupported) {
            return (InetAddress[]) proxy.result;
        }

        if (host == null) {
            throw new UnknownHostException("hostname == null");
        }

        // Before the manager is resumed, every lookup goes straight to system DNS.
        if (!HttpDnsManager.getInstance().resumed) {
            return LocalDnsChecker.resolveHost(host);
        }

        DnsUtils.logDebug("DnsResolve....."+host);

        // With config ready, a host that is disabled or absent from config uses system DNS at
        // once; a configured host whose HttpDNS lookup returns null is reported and then falls
        // through to system DNS below, as does an unready config.
        if (HttpDnsManager.getInstance().isConfigReady()) {
            if (HttpDnsManager.getInstance().enabled && HttpDnsManager.isHostInConfig(host)) {
                try {
                    InetAddress[] addrs = HttpDnsManager.getInstance().getAddresses(host);
                    if (addrs != null) {
                        return addrs;
                    } else {
                        ResultCodeStore.getInstance().report(host);
                    }
                } catch (Exception e) {
                    DnsUtils.logErrorWithTag("resolve", "获取httpdns发生异常" + e);
                }
            } else {
                return LocalDnsChecker.resolveHost(host);
            }
        }

        DnsUtils.logDebugWithTag("resolve", "使用系统dns解析" + host);
        InetAddress[] systemDnsAddrs = LocalDnsChecker.resolveHost(host);
        try {

            // If system DNS looks hijacked for a non-local host, it waits for the HttpDNS result
            // and returns that if it arrives; otherwise the system addresses stand.
            if (!LocalDnsChecker.isLocalHost(host) && LocalDnsChecker.isHijacked(systemDnsAddrs)) {
                if (DnsUtils.waitForHijackResolution(host)) {
                    InetAddress[] httpDnsResultAfterWait = HttpDnsManager.getInstance().getAddresses(host);
                    if (httpDnsResultAfterWait != null) {
                        DnsUtils.logDebug(String.format("okhttp再等待后取到httpdns, %s拿到httpdns结果", host));
                        return httpDnsResultAfterWait;
                    }
                }
            }
        } catch (Exception e) {
            DnsUtils.logErrorWithTag("resolve", "获取httpdns发生异常" + e);
        }
        return systemDnsAddrs;

    }

}
