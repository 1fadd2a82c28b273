/*
 * Resolves an app domain through an HTTP DNS API and turns the JSON answer into a DnsQuery. The
 * constructor reads server names, IP groups (plain or Base64), scheme, account id, Host header and
 * read timeout from the shared config. resolve tries servers in a fixed order and returns the
 * first valid result: first the last host that answered, then each configured server name whose
 * local DNS answer is not judged hijacked, then one random IP from each shuffled IP group. Every
 * attempt goes through queryHttpDns, which builds and executes the request, reports status and
 * timing, parses the body and remembers the answering host together with the current carrier.
 */
package com.mivaro.dnscache.core.resolver;

import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.dnscache.DnsConfigLoader;
import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.core.DnsManager;
import com.mivaro.dnscache.core.DnsResolver;
import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.net.HttpClient2;
import com.mivaro.dnscache.net.HttpRequest;
import com.mivaro.dnscache.net.HttpResponse2;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.dnscache.stat.DnsRequestSsaStat;
import com.mivaro.dnscache.stat.HostStatCollector;
import com.mivaro.dnscache.stat.ResultCodeStore;
import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.DnsUtils.IpType;
import com.mivaro.dnscache.util.LocalDnsChecker;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: HttpDns request implement
 */
public final class HttpDnsResolver implements DnsResolver {

    private static String TAG = "JxHttpDns";

    private HttpClient2 httpClient;

    /**
     * http dns account id
     */
    private String accountId;

    /**
     * http dns read timeout(milliseconds)
     */
    private int timeout;

    /**
     * http dns hosts
     */
    private Set hostNames;

    /**
     * http dns server ip groups
     */
    private Set ipAddresses;

    /**
     * Host header sent when the server is requested by ip
     */
    private String hostHeader;

    /**
     * use http or https protocol
     */
    private String scheme;

    /**
     * last host that answered successfully
     */
    private volatile String lastHost;

    /**
     * network carrier at the last successful request (a change resets lastHost to '')
     */
    private String lastNetworkType;

    /**
     * Passed to every stat call so that requests are counted separately for the main and the
     * backup resolver; it also picks the word shown in resolve's log line.
     */
    private final boolean isMain;

    public HttpDnsResolver(boolean isMain) {
        this.hostNames = new HashSet();
        this.ipAddresses = new HashSet();
        this.lastHost = "";
        this.lastNetworkType = "";
        this.scheme = "";
        this.accountId = "";
        this.timeout = 5000;
        this.hostHeader = "";

        this.isMain = isMain;
        this.httpClient = new HttpClient2();
        // loadConfig runs last, so it overwrites these defaults: scheme, accountId and timeout
        // always, the two sets and hostHeader only when their config entries are non-empty.
        this.loadConfig();
    }

    /**
     * Reads the config held by the HttpDnsManager singleton, so that config must already be loaded
     * before any resolver is constructed.
     */
    private void loadConfig() {
        DnsConfigLoader config = HttpDnsManager.getInstance().getConfig();

        this.scheme = config.jxScheme;
        this.accountId = config.jxAccountId;

        // The server-name list is separated by ';'; empty pieces are dropped and the set removes
        // duplicates, e.g. "a.com;;b.com;a.com" yields {a.com, b.com}.
        if (!TextUtils.isEmpty(config.jxServerDomainList)) {
            this.hostNames.clear();
            String[] domains = config.jxServerDomainList.split(";");
            int count = domains.length;

            for (int index = 0; index < count; ++index) {
                String domain = domains[index];
                if (!TextUtils.isEmpty(domain)) {
                    this.hostNames.add(domain);
                }
            }
        }

        // Entries are separated by '#'; each entry is kept whole as one group, which resolve later
        // splits on ';' into individual IPs.
        if (!TextUtils.isEmpty(config.jxServerIpList)) {
            this.ipAddresses.clear();

            String[] arr = null;
            // a list without separators or dots is Base64 encoded
            if (!config.jxServerIpList.contains(".") && !config.jxServerIpList.contains("#") && !config.jxServerIpList.contains(";")) {
                // The decoded text is split on '#' exactly like the plain form.
                arr = (new String(Base64.decode(config.jxServerIpList, 2))).split("#");
            } else {
                arr = config.jxServerIpList.split("#");
            }

            for (String ip : arr) {
                if (!TextUtils.isEmpty(ip)) {
                    this.ipAddresses.add(ip);
                }
            }
        }

        // buildRequest sends this value as a Host header only when it is a name rather than an IP.
        if (!TextUtils.isEmpty(config.jxServerIp)) {
            this.hostHeader = config.jxServerIp;
        }

        // The read timeout has a 2000 ms floor: a configured 800 becomes 2000, while 6000 stays
        // 6000.
        this.timeout = Math.max(2000, config.jxServerConnTimeout);
    }

    private DnsQuery queryHttpDns(final String connectHost, IpType linkIpType, String domain) {
        // Maps the network IpType to the API's query value: IPV64 gives "4,6", IPV6 gives "6", and
        // any other type gives "4".
        HttpRequest httpReq = this.buildRequest(connectHost, linkIpType == IpType.IPV64 ? "4,6" :
                linkIpType == IpType.IPV6 ? "6" : "4", domain);

        HttpResponse2 httpResp = this.httpClient.execute(httpReq);
        DnsQuery result = this.parseResponse(domain, httpReq.getUrl(), linkIpType, httpResp);
        // Any non-null parse result updates lastHost and records the carrier at that moment;
        // resolve compares that carrier later to drop an IP lastHost after a network change. A
        // result with an empty ipList still counts here, while resolve uses DnsManager.isInvalid
        // to decide whether to return it.
        if (result != null && !connectHost.equalsIgnoreCase(this.lastHost)) {
            this.lastHost = connectHost;

            NetworkInfo2 networkInfo = NetworkInfo2.getInstance();

            this.lastNetworkType = networkInfo.getCarrier();
        }

        return result;
    }

    /**
     * build http dns request
     *
     * @param connectHost Http Dns single IP or hostName
     * @param ipType      query type: 4 / 6 / 4,6
     * @param domain      requested domain
     * @return http dns request
     */
    private HttpRequest buildRequest(String connectHost, String ipType, String domain) {
        boolean useIp = DnsUtils.isIpAddress(connectHost);
        String apiUrl = this.buildApiUrl(this.scheme, connectHost, ipType, domain);

        HttpRequest httpReq = new HttpRequest(apiUrl);
        httpReq.setConnectTimeout(5000);
        httpReq.setReadTimeout(this.timeout);

        // The header is added only when connecting by IP and hostHeader is a non-empty name, so a
        // hostHeader that is itself an IP is never sent.
        if (useIp && !TextUtils.isEmpty(this.hostHeader) && !DnsUtils.isIpAddress(this.hostHeader)) {
            Map headers = Collections.singletonMap("Host", this.hostHeader);

            httpReq.setHeaders(headers);
        }

        // The request is counted as attempted before it runs, so total counts include requests
        // that later fail.
        HostStatCollector.getInstance().recordTotalRequest(DnsType.JXDNS);
        DnsRequestSsaStat.getInstance().recordTotalRequest(this.isMain);

        return httpReq;
    }

    private String buildApiUrl(String scheme, String host, String ipType, String domain) {
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(ipType) && !TextUtils.isEmpty(domain)) {
            String apiUrl = "SCHEME://HOST/v1/ACCOUNTID/resolve?query=QUERYTYPE&host=".replaceFirst("SCHEME", scheme);
            apiUrl = apiUrl.replaceFirst("HOST", host);
            apiUrl = apiUrl.replaceFirst("ACCOUNTID", this.accountId);
            apiUrl = apiUrl.replaceFirst("QUERYTYPE", ipType);
            apiUrl = apiUrl + domain;

            DnsUtils.logDebugWithTag(TAG, "dns_httpdns_api_url: " + apiUrl);
            return apiUrl;
        }
        return "";
    }

    private DnsQuery parseResponse(String appHost, String reqUrl, IpType userIpType, HttpResponse2 httpResp) {
        DnsQuery result = null;
        try {
            String respText = httpResp.getBody();
            // reportResult runs on every response before parsing, so status and slow-response
            // stats are recorded even when the body is empty or cannot be parsed.
            this.reportResult(appHost, reqUrl, httpResp);
            DnsUtils.logDebugWithTag(TAG, "response: " + respText);

            // An empty body, or a JSON object without a "dns" array, returns null without
            // recording a success.
            if (TextUtils.isEmpty(respText)) {
                return null;
            } else {
                JSONObject jsonObject = new JSONObject(respText);
                JSONArray jsonArray = jsonObject.optJSONArray("dns");
                if (jsonArray == null) {
                    return null;
                }

                // Success is counted as soon as the "dns" array exists, before checking whether
                // any entry matches the requested host.
                HostStatCollector.getInstance().recordSuccess(DnsType.JXDNS);
                DnsRequestSsaStat.getInstance().recordSuccess(this.isMain);

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject dnsObject = jsonArray.getJSONObject(i);
                    String host = dnsObject.getString("host");
                    // Only the first entry whose host matches appHost (ignoring case) is used; if
                    // none matches, result stays null.
                    if (appHost.equalsIgnoreCase(host)) {
                        ResultCodeStore.getInstance().update(appHost, 1000);

                        DnsQuery dnsResult = new DnsQuery(DnsType.JXDNS);
                        dnsResult.host = appHost;
                        dnsResult.networkType = NetworkInfo2.NetworkStatus.getCurrent();
                        dnsResult.carrier = NetworkInfo2.getInstance().getCarrier();
                        // The TTL has a 60 second floor and is carried as text in url: a ttl of
                        // 30, or a missing ttl (optInt gives 0), yields "60", while 300 yields
                        // "300".
                        int timeToLive = 60;
                        timeToLive = Math.max(timeToLive, dnsObject.optInt("ttl"));
                        dnsResult.url = "" + timeToLive;

                        JSONArray ipv6Array = dnsObject.optJSONArray("ipsv6");
                        JSONArray ipv4Array = dnsObject.optJSONArray("ips");
                        dnsResult.ipList = new ArrayList();
                        // Address order follows the network type: IPV4 takes only "ips" and IPV6
                        // only "ipsv6". A dual-stack network lists both, IPv6 first when
                        // directFirst is 1 and IPv4 first otherwise.
                        if (userIpType == IpType.IPV4) {
                            addIps(ipv4Array, dnsResult);
                        } else if (userIpType == IpType.IPV6) {
                            addIps(ipv6Array, dnsResult);
                        } else if (HttpDnsManager.getInstance().getConfig().directFirst == 1) {
                            addIps(ipv6Array, dnsResult);
                            addIps(ipv4Array, dnsResult);
                        } else {
                            addIps(ipv4Array, dnsResult);
                            addIps(ipv6Array, dnsResult);
                        }
                        result = dnsResult;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // JSON errors, such as an entry without a "host" key, land here. They are reported
            // again as an exception response, and null is returned because result is only set
            // right before the loop breaks.
            Map errorMap = DnsUtils.toMap("ex_name", e.getClass().getCanonicalName(), "ex_info", e.getMessage(), "ex_url",
                    reqUrl, "dtype", DnsType.JXDNS.name);
            this.reportResult(appHost, reqUrl, (new HttpResponse2()).withException(e));
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", errorMap);
            DnsUtils.logErrorWithTag(TAG, "requestDns--exception:" + e);
        }
        return result;
    }

    /**
     * add ips to jx query result
     *
     * @param ipsArray ip addresses
     * @param result   query result
     */
    private static void addIps(JSONArray ipsArray, DnsQuery result) {
        // Entries that optString turns into empty strings are skipped; the addresses are not
        // validated here.
        if (ipsArray != null && ipsArray.length() > 0) {
            for (int i = 0; i < ipsArray.length(); ++i) {
                String ip = ipsArray.optString(i);
                if (!TextUtils.isEmpty(ip)) {
                    result.ipList.add(new DnsQuery.Tag(ip));
                }
            }
        }
    }

    /**
     * A positive non-200 status records code 1005 and sends a request report, and a 200 slower
     * than compenThreshold counts as a long timeout. With no status but an exception name, it
     * records 1004 for a timeout or 1006 otherwise and sends an error report. A fast 200 changes
     * nothing here.
     */
    private void reportResult(String appHost, String requestUrl, HttpResponse2 response) {
        if (response == null) {
            return;
        }

        if (response.getStatusCode() > 0) {
            if (response.getStatusCode() != 200) {
                // http status is not 200
                ResultCodeStore.getInstance().update(appHost, 1005);
                Map httpMap = DnsUtils.toMap("statusCode", response.getStatusCode(), "url", requestUrl, "spendtime", response.getSpendTime(), "dtype", DnsType.JXDNS.name);
                SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_request", httpMap);
            } else if (response.getSpendTime() > HttpDnsManager.getInstance().getConfig().compenThreshold) {
                DnsUtils.logError("Network request spendTime: " + response.getSpendTime());
                HostStatCollector.getInstance().recordLongTimeout(DnsType.JXDNS);
                DnsRequestSsaStat.getInstance().recordLongTimeout(this.isMain);
            }
        } else if (response.getExceptionName() != null) {
            boolean isTimeout = response.isTimeout();
            ResultCodeStore.getInstance().update(appHost, isTimeout ? 1004 : 1006);

            Map errorMap = DnsUtils.toMap("ex_name", response.getExceptionName(), "ex_info", response.getExceptionInfo(), "ex_url", requestUrl, "spendtime", response.getSpendTime(), "dtype", DnsType.JXDNS.name);
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", errorMap);
        }
    }

    @Override
    public final DnsQuery resolve(String domain, boolean forceRefresh) {
        long startTime = System.currentTimeMillis();

        DnsUtils.logDebugWithTag(TAG, String.format("request %s httpdns in the %s", domain,
                this.isMain ? "main" : "backup"));

        // The network IpType is read once, so every attempt in this call asks for the same address
        // families.
        IpType userIpType = NetworkInfo2.getInstance().ipType;

        //use last successful host
        String lastHostName = this.lastHost;
        if (!TextUtils.isEmpty(lastHostName)) {
            boolean hResult = true;

            //last host is an ip and the carrier changed, clear lastHost
            if (DnsUtils.isIpAddress(this.lastHost)) {
                String curNetworkType = NetworkInfo2.getInstance().getCarrier();
                if (curNetworkType != null && !curNetworkType.equalsIgnoreCase(this.lastNetworkType)) {
                    DnsUtils.logDebugWithTag(TAG, "lastNetSp=" + this.lastNetworkType + ", curNetSp=" + curNetworkType);

                    // Blanking lastHostName as well means the name loop below does not treat this
                    // IP as already tried.
                    this.lastHost = "";
                    lastHostName = "";
                    hResult = false;
                }
            }

            if (hResult) {
                ResultCodeStore.getInstance().update(domain, 1003);

                DnsQuery result = this.queryHttpDns(lastHostName, userIpType, domain);
                if (!DnsManager.isInvalid(result)) {
                    return result;
                }

                // A failed retry clears lastHost. lastHostName keeps its value, so the loop below
                // does not ask the same server again.
                this.lastHost = "";
            }
        }

        //try http dns domains resolved by local dns
        List<String> domains = new ArrayList<>(this.hostNames);

        for (int i = 0; i < domains.size(); ++i) {
            String hostName = domains.get(i);
            if (TextUtils.isEmpty(hostName)) {
                continue;
            }

            //skip last hostName request again
            if (hostName.equalsIgnoreCase(lastHostName)) {
                continue;
            }

            InetAddress[] localDnsIps = LocalDnsChecker.resolveLocal(hostName);
            // A name that local DNS cannot resolve ends the whole name loop, not just this name,
            // and resolve falls through to the IP groups.
            if (DnsUtils.isArrayEmpty(localDnsIps)) {
                DnsUtils.logErrorWithTag(TAG, String.format("host %s get localDNS failure/timeout, skip to ips retry", hostName));
                break;
            }

            // Names whose local answer LocalDnsChecker judges hijacked are skipped without a
            // request.
            if (LocalDnsChecker.isHijacked(localDnsIps)) {
                continue;
            }

            DnsUtils.logDebug(String.format("use domain %s request httpdns api，waited %d ms",
                    hostName, System.currentTimeMillis() - startTime));

            ResultCodeStore.getInstance().update(domain, 1003);

            DnsQuery result = this.queryHttpDns(hostName, userIpType, domain);
            if (!DnsManager.isInvalid(result)) {
                return result;
            }
        }

        // Returns null when all name attempts failed and no IP groups are configured.
        if (this.ipAddresses.size() == 0) {
            return null;
        }

        //random ip
        List ipGroupList = new ArrayList(this.ipAddresses);
        int randomSize = ipGroupList.size();
        // Groups are tried in random order, and only one randomly chosen IP is tried from each
        // group, e.g. group "a;b;c" yields a single request to a, b or c.
        if (randomSize > 1) {
            Collections.shuffle(ipGroupList);
        }

        String[] ipGroups;
        int groupCount = (ipGroups = (String[]) ipGroupList.toArray(new String[randomSize])).length;

        for (int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            String ipPipe = ipGroups[groupIndex];
            if (TextUtils.isEmpty(ipPipe)) {
                continue;
            }

            String[] ips = ipPipe.split(";");
            //random ips by one ip pipe
            randomSize = ips.length;
            List groupIps = new ArrayList();
            for (int j = 0; j < randomSize; ++j) {
                // Pieces that are empty or not IP addresses are dropped before the random pick.
                if (!TextUtils.isEmpty(ips[j]) && DnsUtils.isIpAddress(ips[j])) {
                    groupIps.add(ips[j]);
                }
            }

            if (groupIps.isEmpty()) {
                continue;
            }

            if (groupIps.size() > 1) {
                Collections.shuffle(groupIps);
            }

            String ip = (String) groupIps.get(0);
            // If the picked IP is a local host address, the whole group is skipped; no other IP
            // from it is tried.
            if (LocalDnsChecker.isLocalHost(ip)) {
                continue;
            }

            IpType ipType = DnsUtils.resolveIpType(ip);
            // A server IP in a family the network lacks is skipped: IPv4 on an IPV6 network and
            // IPv6 on an IPV4 network, while an IPV64 network accepts both.
            if ((ipType == IpType.IPV4 && userIpType == IpType.IPV6) || (ipType == IpType.IPV6 && userIpType == IpType.IPV4)) {
                DnsUtils.logError("use ip-host request diff from user network ipType");
                continue;
            }

            DnsUtils.logDebug(String.format("use ip %s request httpdns api，waited %d ms", ip,
                    System.currentTimeMillis() - startTime));

            ResultCodeStore.getInstance().update(domain, 1003);

            DnsQuery result = this.queryHttpDns(ip, userIpType, domain);
            if (!DnsManager.isInvalid(result)) {
                return result;
            }
        }

        // Returns null once every step has failed.
        return null;
    }
}
