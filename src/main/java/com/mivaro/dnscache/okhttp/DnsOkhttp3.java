/*
 * Adapts the shared DnsResolve lookup to the okhttp3 Dns interface, returning its resolved
 * addresses as a fixed-size list; a patch hook may supply the result instead.
 */
package com.mivaro.dnscache.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * okhttp3 Dns 实现
 */
public class DnsOkhttp3 implements Dns {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        // When the patch proxy reports support, its result replaces the body, which otherwise just
        // delegates to DnsResolve.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 270, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }

        return Arrays.asList(DnsResolve.dns(hostname));
    }

}
