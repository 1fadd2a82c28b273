/*
 * Resolves a domain through an HTTP DNS API and compares the answer with the system resolver's
 * addresses for the same domain. resolve does the whole job in one pass: it checks the
 * featureEnabled gate, does a local lookup and builds the URL, using the validation endpoint
 * listing the local IPs when there are any and the plain endpoint otherwise. It then sends the
 * request, takes the first "A" record, and updates result codes, statistics and the per-host diff
 * flag held in SwitchStore. The manager's listener hears only when that flag changes. reportResult
 * maps each HTTP outcome to a result code and an error report.
 */
package com.mivaro.dnscache.core.resolver;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.dnscache.stat.DnsRequestSsaStat;
import com.mivaro.dnscache.stat.HostStatCollector;
import com.mivaro.dnscache.stat.ResultCodeStore;
import com.mivaro.dnscache.core.DnsResolver;
import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.core.SwitchStore;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolve host through HttpDns servers
 */
public final class ZHttpDnsResolver implements DnsResolver{

    /**
     * Hot-patch hook; when PatchProxy reports a patch as supported, its result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Chooses which DnsRequestSsaStat counters, main or backup, are updated.
     */
    private boolean mainFlag = false; // true: the main httpdns server; false: the backup httpdns server
    private HttpClient2 httpClient;

    public ZHttpDnsResolver(boolean mainFlag) {
        this.mainFlag = mainFlag;
        this.httpClient = new HttpClient2();
    }

    /**
     * resolve IP
     *
     * @param domain
     * @param checkOnDiff
     * @return
     */
    @Override
    public final DnsQuery resolve(String domain, boolean checkOnDiff) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain, Byte.valueOf(checkOnDiff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 148, new Class[]{String.class, Boolean.TYPE}, DnsQuery.class);
        if (proxyResult.isSupported) {
            return (DnsQuery) proxyResult.result;
        }
        DnsUtils.logDebugWithTag("ZHttpDns", String.format("request %s httpdns in the %s", new Object[]{domain, this.mainFlag ? "main" : "backup"}));
        String requestUrl = "";
        try {
            // When the feature is off, null is returned before any result code is set or any
            // request is sent.
            if (!HttpDnsManager.getInstance().featureEnabled) {
                DnsUtils.logError("zdns invalid, host hijacked");
                return null;
            }
            ResultCodeStore.getInstance().update(domain, 1003);
            //request InetAddresses
            StringBuffer sb = new StringBuffer();
            List clientIps = new ArrayList();
            List newClientIps = new ArrayList();
            // Local addresses pick the endpoint: two local addresses a and b produce a path ending
            // in "/ips/a,b"; with no addresses the plain endpoint is used and clientIps stays
            // empty.
            InetAddress[] addresses = LocalDnsChecker.resolveLocal(domain);
            if (addresses != null && addresses.length > 0) {
                sb.append("http://httpdns.zdns.cn:41419/validation/id/ZDNS_ACCOUNT_ID/name/");
                sb.append(domain);
                sb.append("/ips/");
                for (int i = 0; i < addresses.length; i++) {
                    clientIps.add(addresses[i].getHostAddress());
                }
                for (int i = 0; i < clientIps.size(); i++) {
                    if (i == clientIps.size() - 1) {
                        sb.append(((String) clientIps.get(i)));
                    } else {
                        sb.append(((String) clientIps.get(i)));
                        sb.append(",");
                    }
                }
                // A signed path suffix is appended in either branch when useEncryptApi is set.
                if (HttpDnsManager.getInstance().getConfig().useEncryptApi) {
                    sb.append(DnsUtils.buildSignedPath(domain));
                }
                requestUrl = sb.toString();
            } else {
                sb.append("http://httpdns.zdns.cn:41419/id/ZDNS_ACCOUNT_ID/name/");
                sb.append(domain);
                if (HttpDnsManager.getInstance().getConfig().useEncryptApi) {
                    sb.append(DnsUtils.buildSignedPath(domain));
                }
                requestUrl = sb.toString();
            }

            DnsUtils.logDebugWithTag("ZHttpDns", "zdns_httpdns_api_url: " + requestUrl);
            HostStatCollector.getInstance().recordTotalRequest(DnsType.ZDNS);
            DnsRequestSsaStat.getInstance().recordTotalRequest(this.mainFlag);
            HttpRequest request = new HttpRequest(requestUrl);
            // Connect and read timeouts are fixed at 10 seconds each.
            request.setConnectTimeout(10000);
            request.setReadTimeout(10000);
            HttpResponse2 httpResponse = this.httpClient.execute(request);
            String data = httpResponse.getBody();
            // Reported before the body is checked, so HTTP failures are recorded even with an
            // empty body.
            reportResult(domain, requestUrl, httpResponse);
            DnsUtils.logDebugWithTag("ZHttpDns", "zdns response: " + data);
            if (!TextUtils.isEmpty(data)) {
                JSONArray jArray;
                int status = 1;
                // The plain endpoint returns a bare JSON array and status stays 1. The validation
                // endpoint returns an object with an integer "status" and an "rrs" string holding
                // the array; a non-integer status throws and is caught below.
                if (clientIps.size() == 0) {
                    jArray = new JSONArray(data);
                } else {
                    JSONObject responseJson = new JSONObject(data);
                    status = (int) responseJson.get("status");
                    String rrs = responseJson.getString("rrs");
                    jArray = new JSONArray(rrs);
                }

                DnsQuery dns = null;
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObj = jArray.getJSONObject(i);

                    // Only the first record of type "A" is used; its "rrs" IPs fill the result and
                    // also newClientIps for the comparison. With no A record dns stays null.
                    if (jsonObj.get("type").equals("A")) {

                        //cache
                        dns = new DnsQuery(DnsType.ZDNS);
                        dns.host = domain;
                        dns.ip = NetworkInfo2.NetworkStatus.getLocalIp();
                        dns.type = NetworkInfo2.getInstance().getNetSpecifier();
                        // The TTL is used as given, with no floor, and stored as a decimal string.
                        int ttl = (int) jsonObj.get("ttl");
                        dns.url = "" + ttl;
                        JSONArray ipArray = jsonObj.getJSONArray("rrs");
                        dns.ipList = new ArrayList();

                        for (int j = 0; j < ipArray.length(); j++) {
                            DnsQuery.Tag tag = new DnsQuery.Tag(ipArray.optString(j));
                            dns.ipList.add(tag);
                            newClientIps.add((String) ipArray.opt(j));
                        }
                        break;
                    }
                }

                // diff is true when the answer's IPs differ from the local lookup according to
                // DnsUtils.isSameList.
                boolean diff = DnsUtils.isSameList(newClientIps, clientIps) ? false : true;
                if (dns != null) {
                    ResultCodeStore.getInstance().update(domain, 1000);
                    HostStatCollector.getInstance().recordSuccess(DnsType.ZDNS);
                    DnsRequestSsaStat.getInstance().recordSuccess(this.mainFlag);
                    // The listener is called only when diff differs from the stored flag, and the
                    // flag is then saved, so repeated equal outcomes notify once.
                    if (diff != SwitchStore.getInstance().getFlag(dns.host)) {
                        if (HttpDnsManager.getInstance().listener != null) {
                            HttpDnsManager.getInstance().listener.notifyDiffStatus(dns.host, diff);
                        }
                    }
                    SwitchStore.getInstance().setFlag(dns.host, diff);
                }

                // The diff is reported whenever status is 1, even with no A record, in which case
                // newClientIps is empty. A follow-up check is posted only for a real diff when the
                // caller passed checkOnDiff.
                if (status == 1) {
                    SolreNorReporter.reportDiff(domain, newClientIps, clientIps, diff);
                    DnsRequestSsaStat.getInstance().recordDiff(this.mainFlag);
                    if (diff && checkOnDiff) {
                        SolreNorReporter.postCheck(domain);
                    }
                }

                return dns;
            }

            return null;
        } catch (Exception ex) {
            // Any exception is reported as a request error with a response built from the
            // exception, and null is returned.
            Map map = DnsUtils.toMap("ex_name", ex.getClass().getCanonicalName(), "ex_info", ex.getMessage(), "ex_url", requestUrl, "dtype", DnsType.ZDNS.name);
            reportResult(domain, requestUrl, new HttpResponse2().setException(ex));
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", map);
            DnsUtils.logDebugWithTag("ZHttpDns", "requestDns--exception:" + ex);
            return null;
        }
    }

    /**
     * report HttpResponse Result
     * @param domain
     * @param url
     * @param httpResponse
     */
    private void reportResult(String domain, String url, HttpResponse2 httpResponse) {
        if (PatchProxy.proxy(new Object[]{domain, url, httpResponse}, this, changeQuickRedirect, false, 149, new Class[]{String.class, String.class, HttpResponse2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (httpResponse == null) {
            return;
        }
        // A non-200 reply records 1005 and is reported, and a slow 200 counts as a long timeout.
        // Otherwise a set error class records 1004 for a timeout or 1006 for other errors.
        if (httpResponse.getStatusCode() > 0) {
            if (httpResponse.getStatusCode() != 200) {
                ResultCodeStore.getInstance().update(domain, 1005);
                Map map = DnsUtils.toMap("statusCode", Integer.valueOf(httpResponse.getStatusCode()), "url", url, "spendtime", Long.valueOf(httpResponse.getSpendTime()), "dtype", DnsType.ZDNS.name);
                SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_request", map);
            } else if (httpResponse.getSpendTime() > HttpDnsManager.getInstance().getConfig().compenThreshold) {
                DnsUtils.logError("Network request spendTime: " + httpResponse.getSpendTime());
                HostStatCollector.getInstance().recordLongTimeout(DnsType.ZDNS);
                DnsRequestSsaStat.getInstance().recordLongTimeout(this.mainFlag);
            }
        } else if (httpResponse.getErrorClass() != null) {
            boolean isTimeout = httpResponse.isTimeout();
            ResultCodeStore.getInstance().update(domain, isTimeout ? 1004 : 1006);
            Map errorMap = DnsUtils.toMap("ex_name", httpResponse.getErrorClass(), "ex_info", httpResponse.getErrorMessage(), "ex_url", url, "spendtime", Long.valueOf(httpResponse.getSpendTime()), "dtype", DnsType.ZDNS.name);
            SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_reqerr", errorMap);
        }
    }

}
