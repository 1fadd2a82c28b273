/*
 * Resolves a domain by asking HTTP DNS servers over HTTP and turning their JSON answer into a
 * DnsQuery. The constructor reads the config once, which sets the scheme, the account id, the
 * server domains, the server IP groups, the Host header value and the connect timeout. resolve
 * tries servers in a fixed order and returns the first valid answer: first the server that last
 * answered, then each server domain whose local DNS lookup is not flagged as hijacked, then one
 * shuffled IP from each shuffled IP group. Each attempt runs queryHost, then buildRequest and
 * buildUrl, then HttpClient2, then parseResponse and reportResult, which update per-domain result
 * codes and request statistics. lastHost and lastNetworkType are state shared across calls and
 * record which server last answered.
 */
package com.mivaro.dnscache.core.resolver;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.DnsConfigLoader;
import com.mivaro.dnscache.stat.DnsRequestSsaStat;
import com.mivaro.dnscache.stat.HostStatCollector;
import com.mivaro.dnscache.stat.ResultCodeStore;
import com.mivaro.dnscache.core.DnsManager;
import com.mivaro.dnscache.core.DnsResolver;
import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.net.HttpClient2;
import com.mivaro.dnscache.net.HttpRequest;
import com.mivaro.dnscache.net.HttpResponse2;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.LocalDnsChecker;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolve host through HttpDns servers
 */
public final class SnHttpDnsResolver implements DnsResolver {

    /**
     * Hot-patch hook checked at the top of each method; when PatchProxy reports a patch as
     * supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Server, as a domain or an IP, that last gave a non-null parsed answer; it is emptied when it
     * fails or the network changes. volatile makes writes visible to resolve calls on other
     * threads.
     */
    private volatile String lastHost = ""; // last httpdns servers
    /**
     * Network specifier taken when lastHost was set; resolve compares it to drop an IP-based
     * lastHost after a network switch.
     */
    private String lastNetworkType = ""; // last network type

    private String scheme = "";
    private String accountId = "";
    /**
     * Server domains that resolve tries in list order after the preferred host.
     */
    private List fallbackHosts = new ArrayList<>();
    /**
     * Each entry is a group of server IPs joined by ';'. A set, so duplicate groups collapse and
     * iteration order is not fixed.
     */
    private Set ipEntries = new HashSet<>();
    /**
     * Value sent as the Host header when a server is reached by IP, unless this value is itself an
     * IP.
     */
    private String fallbackHost = "httpdns.primary.example";
    /**
     * Connect timeout in ms; loadConfig raises it to at least 2000.
     */
    private int timeoutMillis = 5000;

    /**
     * Passed to DnsRequestSsaStat so main and backup resolvers are counted apart.
     */
    private boolean mainFlag = false; // true: the main httpdns server; false: the backup httpdns server
    private HttpClient2 httpClient;

    public SnHttpDnsResolver(boolean mainFlag) {
        this.mainFlag = mainFlag;
        this.httpClient = new HttpClient2();
        loadConfig();
    }

    /**
     * load config
     */
    private void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config is read only here, in the constructor, so each resolver keeps the values it
        // saw at creation.
        final DnsConfigLoader config = HttpDnsManager.getInstance().getConfig();

        this.scheme = config.snScheme;
        this.accountId = config.snAccountId;
        // The domain list is split on ';' and empty pieces are dropped, e.g.
        // "a.example;;b.example" gives two domains.
        if (!TextUtils.isEmpty(config.snServerDomainList)) {
            this.fallbackHosts.clear();
            for (String host : config.snServerDomainList.split(";")) {
                if (!TextUtils.isEmpty(host)) {
                    this.fallbackHosts.add(host);
                }
            }
        } else {
            // Built-in pair of server domains used when the config has none.
            this.fallbackHosts = Arrays.asList(new String[]{"httpdns.primary.example", "httpdns.secondary.example"});
        }

        if (!TextUtils.isEmpty(config.snServerIpList)) {
            final String encoded = config.snServerIpList;
            this.ipEntries.clear();
            // plain lists contain separators, otherwise the value is Base64 encoded
            String[] parts = ((encoded.contains(".") || encoded.contains("#") || encoded.contains(";")) ? encoded : new String(Base64.decode(encoded, Base64.NO_WRAP))).split("#");
            // Empty groups are skipped, e.g. "x;y##z" yields the groups "x;y" and "z".
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    this.ipEntries.add(part);
                }
            }
        } else {
            // Built-in Base64 IP list used when the config gives none; it is decoded and split
            // into groups on '#' like a configured value.
            final String encoded = "NDUuMjUyLjEwNC41Nzs0NS4yNTIuMTA0LjY5OzExMS4yMDIuOTEuMTE3OzExMS4yMDIuOTEuOTc7MjExLjk1LjM4LjE4NjsyMTEuOTUuMzguMTg1IzExNy40OC4xMjcuMjQzOzExNy40OC4xMjcuMjQyOzE4MC45Ny4xOC41NzsxODAuOTcuMTguNjk7MTAzLjE5OC4xMjYuODU7MTAzLjE5OC4xMjYuODYjMzYuMTU1LjcuMTg5OzM2LjE1NS43LjE3NzsxMjAuMjUzLjIxNS44NTsxMjAuMjUzLjIxNS44NjszOS4xNTUuMTk5LjI0MzszOS4xNTUuMTk5LjI0Mg==";
            this.ipEntries.clear();
            for (String entry : new String(Base64.decode(encoded, Base64.NO_WRAP)).split("#")) {
                this.ipEntries.add(entry);
            }
        }

        // A non-empty snServerIp replaces the default Host header value.
        if (!TextUtils.isEmpty(config.snServerIp)) {
            this.fallbackHost = config.snServerIp;
        }

        // Floors the connect timeout at 2000 ms: a configured 500 becomes 2000, while 8000 stays
        // 8000.
        this.timeoutMillis = Math.max(2000, config.snServerConnTimeout);
    }

    /**
     * query one httpdns server for the domain
     *
     * @param host
     * @param ipType
     * @param domain
     * @return
     */
    private DnsQuery queryHost(String host, DnsUtils.IpType ipType, String domain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, ipType, domain}, this, changeQuickRedirect, false, 142, new Class[]{String.class, DnsUtils.IpType.class, String.class}, DnsQuery.class);
        if (proxyResult.isSupported) {
            return (DnsQuery) proxyResult.result;
        }
        // Maps ipType to the query parameter: IPV64 gives "4,6", IPV6 gives "6", and any other
        // value, null included, gives "4".
        String queryType = "4";
        if (ipType == DnsUtils.IpType.IPV64) {
            queryType = "4,6";
        } else if (ipType == DnsUtils.IpType.IPV6) {
            queryType = "6";
        }
        HttpRequest request = buildRequest(host, queryType, domain);
        HttpResponse2 httpResponse = httpClient.execute(request);
        DnsQuery dns = parseResponse(domain, request.getUrl(), ipType, httpResponse);
        // lastHost moves only on a non-null parse, which needs an entry matching the domain. The
        // network specifier is saved at that moment so resolve can tell when an IP-based server is
        // stale.
        if (dns != null && !host.equalsIgnoreCase(lastHost)) {
            lastHost = host;
            lastNetworkType = NetworkInfo2.getInstance().getNetSpecifier();
        }
        return dns;
    }

    /**
     * build the request to an httpdns server
     * @param serverHost
     * @param queryType
     * @param domain
     * @return
     */
    private HttpRequest buildRequest(String serverHost, String queryType, String domain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serverHost, queryType, domain}, this, changeQuickRedirect, false, 143, new Class[]{String.class, String.class, String.class}, HttpRequest.class);
        if (proxyResult.isSupported) {
            return (HttpRequest) proxyResult.result;
        }
        // When the server is reached by IP, the URL carries only the IP, so a Host header names
        // the service. If fallbackHost is itself an IP, the default domain is sent instead.
        boolean isIpAddress = DnsUtils.isIpAddress(serverHost);
        String buildUrl = buildUrl(this.scheme, serverHost, queryType, domain);
        HttpRequest request = new HttpRequest(buildUrl);
        request.setConnectTimeout(this.timeoutMillis);
        // The read timeout is fixed at 5000 ms; only the connect timeout comes from config.
        request.setReadTimeout(5000);
        if (isIpAddress) {
            request.setHeaders(Collections.singletonMap("Host", DnsUtils.isIpAddress(this.fallbackHost) ? "httpdns.primary.example" : this.fallbackHost));
        }
        // Both stat collectors count the request when it is built, before it is sent, so failed
        // sends are counted in the total too.
        HostStatCollector.getInstance().recordTotalRequest(DnsType.SNDNS);
        DnsRequestSsaStat.getInstance().recordTotalRequest(this.mainFlag);
        return request;
    }

    /**
     * BuildUrl
     *
     * @param scheme
     * @param httpDnsHost
     * @param ipType
     * @param domain
     * @return
     */
    private String buildUrl(String scheme, String httpDnsHost, String ipType, String domain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scheme, httpDnsHost, ipType, domain}, this, changeQuickRedirect, false, 144, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any empty part gives "" instead of a partial URL.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(httpDnsHost) || TextUtils.isEmpty(ipType) || TextUtils.isEmpty(domain)) {
            return "";
        }
        // Fills the template with replaceFirst and appends the domain as is: query type "4,6" and
        // domain d end in "/resolve?query=4,6&host=d". The values must not contain '$' or '\',
        // which replaceFirst treats as special in replacements.
        String dns_httpdns_api_url = "SCHEME://HOST/v1/ACCOUNTID/resolve?query=QUERYTYPE&host=".replaceFirst("SCHEME", scheme).replaceFirst("HOST",
                httpDnsHost).replaceFirst("ACCOUNTID", this.accountId).replaceFirst("QUERYTYPE", ipType) + domain;
        DnsUtils.logDebugWithTag("SnHttpDns", "dns_httpdns_api_url: " + dns_httpdns_api_url);
        return dns_httpdns_api_url;
    }

    /**
     * analysis HttpDnsData
     * @param domain
     * @param url
     * @param ipType
     * @param httpResponse
     * @return
     */
    private DnsQuery parseResponse(String domain, String url, DnsUtils.IpType ipType, HttpResponse2 httpResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain, url, ipType, httpResponse}, this, changeQuickRedirect, false, 145, new Class[]{String.class, String.class, DnsUtils.IpType.class, HttpResponse2.class}, DnsQuery.class);
        if (proxyResult.isSupported) {
            return (DnsQuery) proxyResult.result;
        }
        try {
            String data = httpResponse.getBody();
            // Reported before the body check, so non-200 codes, slow responses and transport
            // errors are recorded even when the body is empty.
            reportResult(domain, url, httpResponse);
            DnsUtils.logDebugWithTag("SnHttpDns", "response: " + data);
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject json = new JSONObject(data);
            // Without a "dns" array the result is null and no success is counted.
            JSONArray snjsonarry = json.optJSONArray("dns");
            if (snjsonarry == null) {
                return null;
            }
            // Success is counted once the array exists, even if no entry later matches the domain.
            HostStatCollector.getInstance().recordSuccess(DnsType.SNDNS);
            DnsRequestSsaStat.getInstance().recordSuccess(this.mainFlag);
            for (int i = 0; i < snjsonarry.length(); i++) {
                JSONObject snjsonobj = snjsonarry.getJSONObject(i);
                String host = snjsonobj.getString("host");
                // Only the first entry whose "host" equals the domain, ignoring case, is used; the
                // rest are ignored.
                if (domain.equalsIgnoreCase(host)) {
                    ResultCodeStore.getInstance().update(domain, 1000);
                    DnsQuery dns = new DnsQuery(DnsType.SNDNS);
                    dns.host = domain;
                    dns.ip = NetworkInfo2.NetworkStatus.getLocalIp();
                    dns.type = NetworkInfo2.getInstance().getNetSpecifier();
                    // TTL is floored at 60 seconds: a missing ttl, which optInt reads as 0,
                    // becomes 60, and 300 stays 300. It is stored as a decimal string in dns.url.
                    int ttl = Math.max(60, snjsonobj.optInt("ttl"));
                    dns.url = "" + ttl;
                    JSONArray ipv6 = snjsonobj.optJSONArray("ipsv6");
                    JSONArray ipv4 = snjsonobj.optJSONArray("ips");
                    dns.ipList = new ArrayList();
                    // IPV4 takes only "ips" and IPV6 only "ipsv6". Dual stack takes both, IPv6
                    // first when directFirst is 1 and IPv4 first otherwise. The list may end up
                    // empty and is still returned.
                    if (ipType == DnsUtils.IpType.IPV4) {
                        addIps(ipv4, dns);
                    } else if (ipType == DnsUtils.IpType.IPV6) {
                        addIps(ipv6, dns);
                    } else if (HttpDnsManager.getInstance().getConfig().directFirst == 1) {
                        addIps(ipv6, dns);
                        addIps(ipv4, dns);
                    } else {
                        addIps(ipv4, dns);
                        addIps(ipv6, dns);
                    }
                    return dns;
                }
            }
            return null;
        } catch (Exception e) {
            Map map = DnsUtils.toMap("ex_name", e.getClass().getCanonicalName(), "ex_info", e.getMessage(), "ex_url", url, "dtype", DnsType.SNDNS.name);
            reportResult(domain, url, new HttpResponse2().setException(e));
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", map);
            DnsUtils.logErrorWithTag("SnHttpDns", "requestDns--exception:" + e);
            return null;
        }
    }

    /**
     * record Ip
     *
     * @param jarry
     * @param dns
     */
    private static void addIps(JSONArray jarry, DnsQuery dns) {
        if (PatchProxy.proxy(new Object[]{jarry, dns}, null, changeQuickRedirect, true, 146, new Class[]{JSONArray.class, DnsQuery.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array adds nothing; blank items are skipped and order is kept.
        if (jarry == null || jarry.length() <= 0) {
            return;
        }
        for (int i = 0; i < jarry.length(); i++) {
            String ip = jarry.optString(i);
            if (!TextUtils.isEmpty(ip)) {
                dns.ipList.add(new DnsQuery.Tag(ip));
            }
        }
    }

    /**
     * report HttpResponse Result
     * @param domain
     * @param url
     * @param httpResponse
     */
    private void reportResult(String domain, String url, HttpResponse2 httpResponse) {
        if (PatchProxy.proxy(new Object[]{domain, url, httpResponse}, this, changeQuickRedirect, false, 147, new Class[]{String.class, String.class, HttpResponse2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (httpResponse == null) {
            return;
        }
        // A positive status code means an HTTP reply arrived. A non-200 reply records code 1005
        // and is reported. A 200 reply slower than compenThreshold counts as a long timeout.
        if (httpResponse.getStatusCode() > 0) {
            if (httpResponse.getStatusCode() != 200) {
                ResultCodeStore.getInstance().update(domain, 1005);
                Map map = DnsUtils.toMap("statusCode", Integer.valueOf(httpResponse.getStatusCode()), "url", url, "spendtime", Long.valueOf(httpResponse.getSpendTime()), "dtype", DnsType.SNDNS.name);
                SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_request", map);
            } else if (httpResponse.getSpendTime() > HttpDnsManager.getInstance().getConfig().compenThreshold) {
                DnsUtils.logError("Network request spendTime: " + httpResponse.getSpendTime());
                HostStatCollector.getInstance().recordLongTimeout(DnsType.SNDNS);
                DnsRequestSsaStat.getInstance().recordLongTimeout(this.mainFlag);
            }
        } else if (httpResponse.getErrorClass() != null) {
            boolean isTimeout = httpResponse.isTimeout();
            ResultCodeStore.getInstance().update(domain, isTimeout ? 1004 : 1006);
            Map errorMap = DnsUtils.toMap("ex_name", httpResponse.getErrorClass(), "ex_info", httpResponse.getErrorMessage(), "ex_url", url, "spendtime", Long.valueOf(httpResponse.getSpendTime()), "dtype", DnsType.SNDNS.name);
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", errorMap);
        }
    }

    /**
     *  resolve host IP
     *
     * @param host
     * @param checkOnDiff
     * @return
     */
    @Override
    public final DnsQuery resolve(String host, boolean checkOnDiff) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, Byte.valueOf(checkOnDiff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 141, new Class[]{String.class, Boolean.TYPE}, DnsQuery.class);
        if (proxyResult.isSupported) {
            return (DnsQuery) proxyResult.result;
        }
        long startMills = System.currentTimeMillis();
        DnsUtils.logDebugWithTag("SnHttpDns", String.format("request %s httpdns in the %s", new Object[]{host, this.mainFlag ? "main" : "backup"}));
        // The local network's IP type decides the query type and filters IP groups below.
        DnsUtils.IpType localIpType = NetworkInfo2.getInstance().ipType;
        // Snapshot of lastHost, kept after lastHost is cleared so the domain loop can skip a
        // server already tried.
        String preferHost = this.lastHost;
        if (!TextUtils.isEmpty(preferHost)) {
            boolean available = true;
            // Only an IP-based lastHost is tied to the network; a domain-based one is reused
            // across networks. A null current specifier keeps the IP.
            if (DnsUtils.isIpAddress(this.lastHost)) {
                String currentNetworkType = NetworkInfo2.getInstance().getNetSpecifier();
                if (currentNetworkType != null && !currentNetworkType.equalsIgnoreCase(this.lastNetworkType)) {
                    available = false;
                    DnsUtils.logDebug("lastNetSp=" + this.lastNetworkType + ", curNetSp=" + currentNetworkType);
                    this.lastHost = "";
                    preferHost = "";
                }
            }
            if (available) {
                ResultCodeStore.getInstance().update(host, 1003);
                DnsQuery dns = queryHost(preferHost, localIpType, host);
                if (!DnsManager.isInvalid(dns)) {
                    return dns;
                }
                // A failing preferred server is forgotten, so the next call starts from the domain
                // list.
                this.lastHost = "";
            }
        }

        // Iterates over a copy of the domain list.
        List<String> domainList = new ArrayList<>(this.fallbackHosts);
        for (String domain : domainList) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            boolean available = true;
            if (domain.equalsIgnoreCase(preferHost)) {
                available = false;
            }

            if (available) {
                // Each server domain is resolved through the system DNS first. An empty result
                // ends the whole domain loop and moves on to the IP groups. A result flagged as
                // hijacked skips only that domain.
                InetAddress[] addresses = LocalDnsChecker.resolveLocal(domain);
                if (DnsUtils.isArrayEmpty(addresses)) {
                    DnsUtils.logErrorWithTag("SnHttpDns", String.format("host %s get localDNS failure/timeout, skip to ips retry", domain));
                    break;
                } else if (!LocalDnsChecker.isHijacked(addresses)) {
                    DnsUtils.logDebug(String.format("use domain %s request httpdns api，waited %d ms", domain, (System.currentTimeMillis() - startMills)));
                    ResultCodeStore.getInstance().update(host, 1003);
                    DnsQuery dnsHost = queryHost(domain, localIpType, host);
                    if (!DnsManager.isInvalid(dnsHost)) {
                        return dnsHost;
                    }
                }
            }
        }

        // IP stage: the groups are shuffled, and within each group the valid IPs are shuffled and
        // only the first is tried, so each group costs at most one request. For example, "a;b;c"
        // sends one query to a random one of the three.
        if (this.ipEntries.size() != 0) {
            List ipList = new ArrayList(this.ipEntries);
            if (ipList.size() > 1) {
                Collections.shuffle(ipList);
            }

            for (Object obj : ipList) {
                String entry = (String) obj;
                if (!TextUtils.isEmpty(entry)) {
                    List entryIps = new ArrayList();
                    for (String ip : entry.split(";")) {
                        if (!TextUtils.isEmpty(ip) && DnsUtils.isIpAddress(ip)) {
                            entryIps.add(ip);
                        }
                    }
                    if (entryIps.size() > 1) {
                        Collections.shuffle(entryIps);
                    }
                    if (entryIps.isEmpty()) {
                        continue;
                    }
                    String ip = (String) entryIps.get(0);
                    // Local-host addresses are never queried.
                    if (!LocalDnsChecker.isLocalHost(ip)) {
                        DnsUtils.IpType currentIpType = DnsUtils.resolveIpType(ip);
                        boolean available = true;
                        // Skips an IPv4 server on an IPv6-only network and an IPv6 server on an
                        // IPv4-only one; a dual-stack or other local type allows both.
                        if ((currentIpType == DnsUtils.IpType.IPV4 && localIpType == DnsUtils.IpType.IPV6) || (currentIpType == DnsUtils.IpType.IPV6 && localIpType == DnsUtils.IpType.IPV4)) {
                            available = false;
                        }

                        if (available) {
                            DnsUtils.logDebug(String.format("use ip %s request httpdns api，waited %d ms", ip, (System.currentTimeMillis() - startMills)));
                            ResultCodeStore.getInstance().update(host, 1003);
                            DnsQuery dnsHost = queryHost(ip, localIpType, host);
                            if (!DnsManager.isInvalid(dnsHost)) {
                                return dnsHost;
                            }
                        } else {
                            DnsUtils.logError("use ip-host request diff from user network ipType");
                        }
                    }
                }
            }
        }

        // Reached when every stage fails or has nothing to try.
        return null;
    }

}
