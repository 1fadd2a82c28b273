/*
 * Adapts the shared DnsResolve lookup to the older com.squareup.okhttp Dns interface so that
 * client can use the same resolution path; a patch hook may supply the result instead.
 */
package com.mivaro.dnscache.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Description httpdns实现 com.squareup.okhttp.Dns
 */
public class DnsNetwork implements Dns {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<InetAddress> lookup(String host)
            throws UnknownHostException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 269, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List<InetAddress>) proxy.result;
        }

        // Arrays.asList returns a fixed-size list backed by the resolved array, so callers cannot
        // add or remove addresses.
        return Arrays.asList(DnsResolve.dns(host));
    }
}
