/*
 * Resolves host names through the system resolver and through direct DNS queries, and checks
 * whether the system answer for a host matches a signature published in that host's TXT record.
 * check compares the value from queryTxtRecord with an MD5 signature that resolveLocalSignature
 * builds from the sorted local addresses, then sets HttpDnsManager's featureEnabled flag and
 * reports any mismatch. resolveWithTimeout runs a HostResolveTask on the shared pool with a
 * deadline. isLocalHost and isHijacked flag loopback or unspecified names and addresses. Every
 * method first offers the call to the patch redirect and uses its result when handled.
 */
package com.mivaro.dnscache.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.model.HostEntry;
import com.mivaro.dnscache.task.HostResolveTask;
import com.mivaro.dnscache.task.ThreadPoolHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Cache;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.TextParseException;

public final class LocalDnsChecker {
    private static LocalDnsChecker instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the instance on the first call and returns the same one afterwards. The other
     * methods are static and do not need it.
     */
    public static LocalDnsChecker getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 211, new Class[0], LocalDnsChecker.class);
        if (proxy.isSupported) {
            return (LocalDnsChecker) proxy.result;
        }
        if (instance == null) {
            instance = new LocalDnsChecker();
        }
        return instance;
    }

    public static void check(String hostName) {
        if (PatchProxy.proxy(new Object[]{hostName}, null, changeQuickRedirect, true, 212, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String dnsValue = queryTxtRecord(hostName);
            String[] result = resolveLocalSignature(hostName);
            String localValue = result[0];
            // Nothing changes in two cases: when the local signature is empty because the host did
            // not resolve, or when the TXT lookup returned "error".
            if (!TextUtils.isEmpty(localValue) && !dnsValue.equals("error")) {
                // A match enables the feature and returns without logging or reporting.
                if (localValue.equals(dnsValue)) {
                    HttpDnsManager.getInstance().featureEnabled = true;
                    return;
                } else if (HttpDnsManager.getInstance().getConfig().hostjudge) {
                    HttpDnsManager.getInstance().featureEnabled = false;
                } else {
                    HttpDnsManager.getInstance().featureEnabled = true;
                }
                DnsUtils.logDebugWithTag("zdnsCheck", "localvalue:" + localValue + "  dnsvalue:" + dnsValue);
                SolreNorReporter.reportZdns(DnsUtils.toMap("domain", hostName, "txtrecord", dnsValue, "localip", result[1]));
            }
        } catch (Throwable e) {
            DnsUtils.logDebugWithTag("zdnsCheck", e.toString());
        }
    }

    private static String[] resolveLocalSignature(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 213, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Starts empty, so an UnknownHostException leaves both result slots null.
        InetAddress[] resolveLocal = new InetAddress[0];
        try {
            resolveLocal = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            DnsUtils.logError("SnHttpDns localdns reslove domain failure. " + e);
        }
        // Slot 0 holds the MD5 signature and slot 1 the comma-joined addresses. Both stay null
        // when nothing resolved.
        String[] result = new String[2];
        if (!(resolveLocal == null || resolveLocal.length <= 0)) {
            String[] ips = new String[resolveLocal.length];
            for (int i = 0; i < resolveLocal.length; i++) {
                ips[i] = resolveLocal[i].getHostAddress();
            }
            // pad every number to three digits so that the sort below orders addresses numerically
            for (int i = 0; i < ips.length; i++) {
                ips[i] = ips[i].replaceAll("(\\d+)", "00$1");
                ips[i] = ips[i].replaceAll("0*(\\d{3})", "$1");
            }
            Arrays.sort(ips);
            StringBuilder signatureSource = new StringBuilder();
            StringBuffer ipsignature = new StringBuffer();
            signatureSource.append("@httpdns");
            for (int j = 0; j < ips.length; j++) {
                ips[j] = ips[j].replaceAll("0*(\\d+)", "$1");
                ipsignature.append(ips[j]).append(",");
                signatureSource.append(ips[j]);
            }
            String localSignature = Md5Util2.md5(signatureSource.append("signature#").toString());
            if (ipsignature.length() > 0) {
                // Drops the trailing comma left by the loop.
                ipsignature.delete(ipsignature.length() - 1, ipsignature.length());
            }
            result[0] = localSignature;
            result[1] = ipsignature.toString();
        }
        return result;
    }

    private static String queryTxtRecord(String hostName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostName}, null, changeQuickRedirect, true, 214, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returned unchanged when the lookup fails, finds nothing or throws, so callers test for
        // "error".
        String content = "error";
        try {
            // Type 16 is the DNS TXT record type.
            Lookup lookup = new Lookup(hostName, 16);
            lookup.run();
            // Result 0 means the lookup succeeded. More than one answer is treated as an error, so
            // only a single TXT record is accepted.
            if (lookup.getResult() == 0) {
                Record[] records = lookup.getAnswers();
                if (records.length > 1) {
                    return "error";
                }
                for (Record record : records) {
                    if (record instanceof TXTRecord) {
                        content = ((TXTRecord) record).rdataToString();
                        // A quoted string is unwrapped by dropping its first and last character,
                        // so a quoted abc becomes abc.
                        if (content.startsWith("\"")) {
                            content = content.substring(1, content.length() - 1);
                        }
                    }
                }
            }
            lookup.setCache((Cache) null);
            return content;
        } catch (TextParseException e) {
            DnsUtils.logDebug(hostName + "  error: " + e.getMessage());
            return content;
        } catch (Throwable e2) {
            DnsUtils.logDebug(hostName + "  error: " + e2.getMessage());
            return content;
        }
    }

    public static String[] queryARecords(String hostName, int timeout, String server) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostName, Integer.valueOf(timeout), server}, null, changeQuickRedirect, true, 215, new Class[]{String.class, Integer.TYPE, String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // An unsuccessful lookup or an empty answer returns this empty array.
        String[] content = new String[0];
        try {
            Lookup lookup = new Lookup(hostName, timeout);
            if (!TextUtils.isEmpty(server)) {
                lookup.setResolver(new SimpleResolver(server));
            }
            lookup.run();
            if (lookup.getResult() == 0) {
                Record[] records = lookup.getAnswers();
                if (records.length == 0) {
                    return content;
                }
                // There is one slot per answer. Slots for non-A records and for loopback or
                // unspecified addresses stay null, so callers must skip null entries.
                content = new String[records.length];
                for (int i = 0; i < records.length; i++) {
                    if (records[i] instanceof ARecord) {
                        InetAddress aRecord = ((ARecord) records[i]).getAddress();
                        if (!aRecord.isLoopbackAddress() && !aRecord.isAnyLocalAddress()) {
                            content[i] = aRecord.getHostAddress();
                        }
                    }
                }
            }
            lookup.setCache((Cache) null);
            return content;
        } catch (TextParseException e) {
            throw e;
        } catch (Throwable e2) {
            throw e2;
        }
    }

    public static InetAddress[] resolveHost(String host) throws UnknownHostException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 216, new Class[]{String.class}, InetAddress[].class);
        if (proxy.isSupported) {
            return (InetAddress[]) proxy.result;
        }
        try {
            return InetAddress.getAllByName(host);
        } catch (NullPointerException e) {
            throw ((UnknownHostException) new UnknownHostException("Broken system behaviour for dns lookup of " + host).initCause(e));
        }
    }

    public static InetAddress[] resolveLocal(String hostname) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostname}, null, changeQuickRedirect, true, 217, new Class[]{String.class}, InetAddress[].class);
        // Uses a 5000 ms limit and allows the synchronous run when the pooled task was not
        // submitted.
        return proxy.isSupported ? (InetAddress[]) proxy.result : resolveWithTimeout(hostname, 5000, true);
    }

    public static InetAddress[] resolveWithTimeout(String domain, int timeoutMillis, boolean callSystemAnyway) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{domain, Integer.valueOf(timeoutMillis), Byte.valueOf(callSystemAnyway ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 218, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, InetAddress[].class);
        if (proxy.isSupported) {
            return (InetAddress[]) proxy.result;
        }
        // A zero or negative timeout resolves synchronously on the calling thread and turns an
        // unknown host into an empty array.
        if (timeoutMillis <= 0) {
            try {
                return resolveHost(domain);
            } catch (UnknownHostException e) {
                return new InetAddress[0];
            }
        } else {
            DnsUtils.logDebug("start to get localDNS with timeout: " + domain);
            // a failed or timed-out pooled lookup is not retried synchronously
            boolean retryAllowed = true;
            HostResolveTask hostResolveTask = new HostResolveTask(domain);
            // The task's own record is the future's result, so a completed future yields the
            // HostEntry the task filled.
            Future future = ThreadPoolHolder.getInstance().submit(hostResolveTask, hostResolveTask.getRecord());
            if (future != null) {
                try {
                    return ((HostEntry) future.get((long) timeoutMillis, TimeUnit.MILLISECONDS)).getAddresses();
                } catch (Exception e2) {
                    DnsUtils.logDebug(String.format("%s get localDNS %d %s", new Object[]{domain, Integer.valueOf(timeoutMillis), e2.getClass().getSimpleName()}));
                    retryAllowed = false;
                }
            }
            // This branch runs only when submit returned null: a successful wait returns above and
            // a failed one clears retryAllowed. resolveLocal passes true for callSystemAnyway.
            if (retryAllowed && callSystemAnyway) {
                try {
                    DnsUtils.logDebug("Retry to get localDNS without timeout: " + domain);
                    hostResolveTask.run();
                    return hostResolveTask.getRecord().getAddresses();
                } catch (Exception e3) {
                    DnsUtils.logDebug("Retry to get localDNS failure: " + domain + ", e=" + e3);
                }
            }
            // Every failure path ends with an empty array rather than null.
            return new InetAddress[0];
        }
    }

    public static boolean isLocalHost(String hostname) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostname}, null, changeQuickRedirect, true, 219, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<String> localAddrs = Arrays.asList("localhost", "127.0.0.1", "::1", "0.0.0.0", "::", "ip6-localhost");
        // A null or empty name is not local. Other names are trimmed and lowercased first, so "
        // LocalHost " matches.
        return !TextUtils.isEmpty(hostname) && localAddrs.contains(hostname.trim().toLowerCase());
    }

    public static boolean isHijacked(InetAddress[] addresses) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{addresses}, null, changeQuickRedirect, true, 220, new Class[]{InetAddress[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null or empty input is not counted as hijacked.
        if (addresses == null || addresses.length == 0) {
            return false;
        }
        try {
            for (InetAddress addr : addresses) {
                // A single loopback or unspecified address is enough to log, report the whole list
                // once and return true.
                if (addr.isLoopbackAddress() || addr.isAnyLocalAddress()) {
                    DnsUtils.logError("LocalDns had hijacked the host: " + Arrays.asList(addresses));
                    SolreNorReporter.sendCustomData("warn", "snmaahttpdns_hijack", "" + Arrays.asList(addresses), false);
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
