package com.mivaro.dnscache.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.internal.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Description httpdns实现 com.squareup.okhttp.internal.Network
 */
public class DnsNetwork implements Network {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public InetAddress[] resolveInetAddresses(String host)
            throws UnknownHostException {
        // An installed patch that claims this call returns its own result, and the normal lookup
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 269, new Class[]{String.class}, InetAddress[].class);
        if (proxy.isSupported) {
            return (InetAddress[]) proxy.result;
        }

        // This is the same resolution path as the okhttp3 adapter, and failures surface as
        // UnknownHostException.
        return DnsResolve.dns(host);
    }
}
