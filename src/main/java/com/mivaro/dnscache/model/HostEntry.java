/*
 * Pairs a fixed host name with its resolved addresses, which start as an empty array rather than
 * null. setAddresses stores the given array as is, and getAddresses returns that same array, so
 * callers share it.
 */
package com.mivaro.dnscache.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.net.InetAddress;

public final class HostEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String hostName;
    InetAddress[] addresses = new InetAddress[0];

    public HostEntry(String hostName) {
        this.hostName = hostName;
    }

    public final String getHostName() {
        return this.hostName;
    }

    public final InetAddress[] getAddresses() {
        return this.addresses;
    }

    public final void setAddresses(InetAddress[] addresses) {
        this.addresses = addresses;
    }
}
