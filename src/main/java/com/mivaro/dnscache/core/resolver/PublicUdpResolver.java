/*
 * Resolves a domain by sending plain DNS queries to a single public DNS server: the config's
 * pubDnsServer, or a built-in default when that is empty. resolve records a pending result code,
 * then looks up IPv4 and/or IPv6 records according to the network IpType. Timing or failure is
 * reported through the same stats and reporter that HttpDnsResolver uses, and a DnsQuery is then
 * built from whatever addresses came back. Stats here are always filed under the backup resolver.
 */
package com.mivaro.dnscache.core.resolver;

import android.text.TextUtils;

import com.mivaro.dnscache.DnsConfigLoader;
import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.core.DnsResolver;
import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.net.HttpResponse2;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.dnscache.stat.DnsRequestSsaStat;
import com.mivaro.dnscache.stat.HostStatCollector;
import com.mivaro.dnscache.stat.ResultCodeStore;
import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.DnsUtils.IpType;
import com.mivaro.dnscache.util.LocalDnsChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * @Description: Public udp request implement.
 */
public final class PublicUdpResolver implements DnsResolver {

    /**
     * use public dns server ip
     */
    private String fallbackDnsServer;

    public PublicUdpResolver() {
        this.fallbackDnsServer = "114.114.114.114";
        DnsConfigLoader config = HttpDnsManager.getInstance().getConfig();
        if (!TextUtils.isEmpty(config.pubDnsServer)) {
            this.fallbackDnsServer = config.pubDnsServer;
        }
    }

    @Override
    public final DnsQuery resolve(String domain, boolean forceRefresh) {
        return queryUdpDns(domain);
    }

    private DnsQuery queryUdpDns(String host) {
        ResultCodeStore.getInstance().update(host, 1003);

        long startTime = System.currentTimeMillis();
        IpType ipType = NetworkInfo2.getInstance().ipType;

        // dnsServerUrl is only a label for reports and logs; the query itself goes through
        // LocalDnsChecker.
        String dnsServerUrl = String.format("udp://%s:53/query/%s/type/%s", this.fallbackDnsServer, host, String.valueOf(ipType));
        String[] ips4 = new String[0];
        String[] ips6 = new String[0];

        try {
            // A dual-stack network asks for type 1 and then type 28. If the first lookup throws,
            // the second is never sent and both lists stay empty.
            if (ipType == IpType.IPV64) {
                //ips4
                ips4 = this.lookupRecords(host, 1);
                ips6 = this.lookupRecords(host, 28);
            } else if (ipType == IpType.IPV6) {
                //ips6
                ips6 = this.lookupRecords(host, 28);
            } else {
                //ips4
                ips4 = this.lookupRecords(host, 1);
            }

            // This 200 response is built here, not received, and carries the lookup time so that
            // reportUdpResult can flag a lookup slower than compenThreshold.
            HttpResponse2 httpResponse = (new HttpResponse2()).withStatusCode(200)
                    .withSpendTime(System.currentTimeMillis() - startTime);

            reportUdpResult(host, dnsServerUrl, httpResponse);
        } catch (Throwable e) {
            reportUdpResult(host, dnsServerUrl, (new HttpResponse2()).withException(e));
        }

        DnsUtils.logDebug(String.format("use dnsserver %s parse app domain %s, result: ipv4=%s, ipv6=%s，耗时%d ms", this.fallbackDnsServer, host, Arrays.asList(ips4),
                Arrays.asList(ips6), System.currentTimeMillis() - startTime));

        // buildResult also runs after the catch, so a failed lookup still returns a DnsQuery, with
        // empty address lists.
        return buildResult(host, dnsServerUrl, ipType, ips4, ips6);
    }

    private String[] lookupRecords(String host, int type) throws Throwable {
        // The returned instance is not used; the lookup is the static queryARecords call against
        // fallbackDnsServer.
        LocalDnsChecker.getInstance();
        return LocalDnsChecker.queryARecords(host, type, this.fallbackDnsServer);
    }

    private static DnsQuery buildResult(String host, String dnsServerUrl, IpType ipType, String[] ip4s, String[] ip6s) {
        DnsQuery result = null;
        try {
            // Code 1000 is recorded whenever a result is built, replacing a 1006 set by a failed
            // lookup just before.
            ResultCodeStore.getInstance().update(host, 1000);

            DnsQuery dnsResult = new DnsQuery(DnsType.UDP53);
            dnsResult.host = host;
            dnsResult.networkType = NetworkInfo2.NetworkStatus.getCurrent();
            dnsResult.carrier = NetworkInfo2.getInstance().getCarrier();
            // url carries a fixed "300"; it is the same field HttpDnsResolver fills from the
            // answer's ttl.
            dnsResult.url = "300";
            dnsResult.ipList = new ArrayList();
            // Uses the same ordering as HttpDnsResolver: one family for IPV4 or IPV6, and for
            // dual-stack both families, IPv6 first when directFirst is 1.
            if (ipType == IpType.IPV4) {
                addAddresses(dnsResult, ip4s);
            } else if (ipType == IpType.IPV6) {
                addAddresses(dnsResult, ip6s);
            } else if (HttpDnsManager.getInstance().getConfig().directFirst == 1) {
                addAddresses(dnsResult, ip6s);
                addAddresses(dnsResult, ip4s);
            } else {
                addAddresses(dnsResult, ip4s);
                addAddresses(dnsResult, ip6s);
            }
            result = dnsResult;
        } catch (Exception e) {
            Map errorMap = DnsUtils.toMap("ex_name", e.getClass().getCanonicalName(), "ex_info", e.getMessage(), "ex_url", dnsServerUrl, "dtype", DnsType.UDP53.name);
            reportUdpResult(host, dnsServerUrl, (new HttpResponse2()).withException(e));
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", errorMap);
            DnsUtils.logErrorWithTag("PublicUdpDns", "requestDns--exception:" + e);
        }
        return result;
    }

    /**
     * Empty entries are skipped; a null or empty array adds nothing.
     */
    private static void addAddresses(DnsQuery result, String[] ipArr) {
        if (ipArr != null && ipArr.length > 0) {
            int count = ipArr.length;

            for (int index = 0; index < count; ++index) {
                String ip = ipArr[index];
                if (!TextUtils.isEmpty(ip)) {
                    result.ipList.add(new DnsQuery.Tag(ip));
                }
            }
        }
    }

    /**
     * Works like HttpDnsResolver.reportResult, except that every exception records 1006 with no
     * separate timeout code, and slow lookups are always counted for the backup resolver.
     */
    private static void reportUdpResult(String host, String dnsServerUrl, HttpResponse2 response) {
        if (response == null) {
            return;
        }

        if (response.getStatusCode() > 0) {
            if (response.getStatusCode() != 200) {
                // status is not 200
                ResultCodeStore.getInstance().update(host, 1005);
                Map httpMap = DnsUtils.toMap("statusCode", response.getStatusCode(), "url", dnsServerUrl, "spendtime", response.getSpendTime(), "dtype", DnsType.UDP53.name);
                SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_request", httpMap);
            } else if (response.getSpendTime() > HttpDnsManager.getInstance().getConfig().compenThreshold) {
                DnsUtils.logErrorWithTag("PublicUdpDns", "Network request spendTime: " + response.getSpendTime());
                HostStatCollector.getInstance().recordLongTimeout(DnsType.UDP53);
                DnsRequestSsaStat.getInstance().recordLongTimeout(false);
            }
        } else if (response.getExceptionName() != null) {
            ResultCodeStore.getInstance().update(host, 1006);
            Map errorMap = DnsUtils.toMap("ex_name", response.getExceptionName(), "ex_info", response.getExceptionInfo(), "ex_url", dnsServerUrl, "spendtime", response.getSpendTime(), "dtype", DnsType.UDP53.name);
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", errorMap);
        }
    }
}
