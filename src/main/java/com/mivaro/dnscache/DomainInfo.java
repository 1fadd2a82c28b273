/*
 * Turns resolved IPs into DomainInfo entries, one per IP. Each entry holds the request URL with
 * its host replaced by that IP through DnsUtils.replaceHostInUrl, plus the original host and an
 * empty id. The constructor is private, so createDomainInfos is the only way to build one.
 */
package com.mivaro.dnscache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.util.DnsUtils;

public class DomainInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id = null;
    public String url = null;  // 已替换为ip的url
    public String host = "";  // 原url中的host

    public static DomainInfo[] createDomainInfos(String[] ipArray, String url, String host) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // code below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ipArray, url, host}, null, changeQuickRedirect, true, 86, new Class[]{String[].class, String.class, String.class}, DomainInfo[].class);
        if (proxy.isSupported) {
            return (DomainInfo[]) proxy.result;
        }
        // A null or empty array gives null, not an empty array.
        if (ipArray == null || ipArray.length == 0)
            return null;

        DomainInfo[] infoArray = new DomainInfo[ipArray.length];

        for (int i = 0; i < ipArray.length; i++) {
            String replaceUrl = DnsUtils.replaceHostInUrl(url, host, ipArray[i]);
            infoArray[i] = new DomainInfo("", replaceUrl, host);
        }

        return infoArray;
    }

    private DomainInfo(String id, String url, String host) {
        this.id = id;
        this.url = url;
        this.host = host;
    }
}
