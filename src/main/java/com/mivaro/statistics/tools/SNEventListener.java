/*
 * Times each stage of an OkHttp call and stores the results in an HttpInformationEntry. FACTORY
 * asks HttpStatsCollector.createEntry for an entry for the request URL and registers it in
 * entriesById under the call's hashCode. It then returns a listener bound to that entry, or
 * EventListener.NONE when no entry is given. OkHttp invokes the callbacks in call order (DNS,
 * connect, TLS, request headers and body, response headers and body), and each stamps
 * CommonUtils.getCurrentTime() into the entry. callEnd, or callFailed for a call that was not
 * canceled, hands the entry to HttpStatsCollector.endEntry. Each callback first asks PatchProxy
 * whether a replacement handles it.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.statistics.beans.HttpInformationEntry;

import apm.statistics.core.util.DebugLog;
import apm.statistics.core.util.CommonUtils;
import stats.http.HttpStatsCollector;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class SNEventListener extends okhttp3.EventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One entry per call, also held in HttpStatsCollector.entriesById; every callback writes into
     * it.
     */
    public final HttpInformationEntry entry;
    /**
     * Counts connectFailed events for this call and numbers the trace keys connFail1, connFail2
     * and so on.
     */
    public int connFailed = 0;
    /**
     * Starts true and becomes false when connectStart fires, so a call served by a pooled
     * connection, which never sees connectStart, reports reuse in connectionAcquired.
     */
    public boolean reused = true;

    public SNEventListener(HttpInformationEntry entry) {
        this.entry = entry;
    }

    public static final okhttp3.EventListener.Factory FACTORY = new okhttp3.EventListener.Factory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EventListener create(Call call) {
            // When the proxy supports the call, its result is returned as the listener instead of
            // the one built below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32136, new Class[]{Call.class}, EventListener.class);
            if (proxy.isSupported) {
                return (EventListener) proxy.result;
            }

            // A null entry means this URL is not tracked, so the call gets the no-op listener.
            HttpInformationEntry entry = HttpStatsCollector.createEntry(call.request().url().toString());
            if (entry != null) {
                // Stored in the shared map under the call's hashCode before the listener is
                // returned.
                HttpStatsCollector.entriesById.put(call.hashCode(), entry);
                return new SNEventListener(entry);
            }
            return EventListener.NONE;
        }
    };


    /**
     * The body is empty, so printEvent calls produce no output, though their string arguments are
     * still built.
     */
    private void printEvent(String event) {
    }

    // call
    @Override
    public void callStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32117, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("callStart");
        // Start time for the whole call; later stage times come from the same clock.
        entry.setStartTime(CommonUtils.getCurrentTime());
        entry.setRequestHostUrl(call.request().url().toString());
    }

    // dns
    @Override
    public void dnsStart(Call call, String domainName) {
        if (PatchProxy.proxy(new Object[]{call, domainName}, this, changeQuickRedirect, false, 32118, new Class[]{Call.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("dnsStart");
        // Before the lookup starts, records under "httpdns" the flag that SNDnsProcessor returns
        // for this domain.
        int flag = SNDnsProcessor.getHttpDnsFlag(domainName);
        entry.addTraceRouteOther("httpdns", flag);
        entry.setDnsStart(CommonUtils.getCurrentTime());
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> ipAddress) {
        if (PatchProxy.proxy(new Object[]{call, domainName, ipAddress}, this, changeQuickRedirect, false, 32119, new Class[]{Call.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("dnsEnd=" + ipAddress);
        entry.setDnsEnd(CommonUtils.getCurrentTime());
        // Only the first resolved address is kept as the server IP; a null or empty list leaves it
        // unset.
        if ((ipAddress != null && ipAddress.size() > 0)) {
            entry.setServerIP(ipAddress.get(0).getHostAddress());
        }

        // The entry is reported as soon as resolution ends, before the call completes.
        CommonUtils.reportDnsEntry(entry);
    }

    // connect
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy}, this, changeQuickRedirect, false, 32120, new Class[]{Call.class, InetSocketAddress.class, Proxy.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("connectStart: " + inetSocketAddress);
        // A fresh connection is being opened, so this call did not reuse one.
        reused = false;
        entry.setConnectStart(CommonUtils.getCurrentTime());
    }

    @Override
    public void secureConnectStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32121, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("secureConnectStart");
        entry.setSecureConnStart(CommonUtils.getCurrentTime());
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (PatchProxy.proxy(new Object[]{call, handshake}, this, changeQuickRedirect, false, 32122, new Class[]{Call.class, Handshake.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("secureConnectEnd");
        // Together with setSecureConnStart this brackets the TLS handshake; for plain HTTP neither
        // is set.
        entry.setSecureConnEnd(CommonUtils.getCurrentTime());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol}, this, changeQuickRedirect, false, 32123, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("connectEnd");
        entry.setConnectEnd(CommonUtils.getCurrentTime());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress, proxy, protocol, ioe}, this, changeQuickRedirect, false, 32124, new Class[]{Call.class, InetSocketAddress.class, Proxy.class, Protocol.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("connectFailed: " + ioe);
        connFailed++;
        // Only the first nine failures are traced (connFail1 to connFail9); the tenth and later
        // still count but add nothing.
        if (connFailed < 10) {
            // Any exception is ignored so that tracing cannot break the call. One example is an
            // unresolved address, whose getAddress() returns null.
            try {
                String ip = inetSocketAddress.getAddress().getHostAddress();
                entry.addTraceRouteOther("connFail" + connFailed, ip);
            } catch (Throwable e) {
            }
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 32125, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("connectionAcquired");
        super.connectionAcquired(call, connection);
        try {
            // reused is 1 when no connectStart happened for this call, that is, when an existing
            // connection was handed out.
            entry.addTraceRouteOther("reused", reused ? 1 : 0);
            // connIp is the peer address of the socket actually used, which can differ from the
            // serverIP taken from DNS.
            String ip = connection.socket().getInetAddress().getHostAddress();
            entry.addTraceRouteOther("connIp", ip);
        } catch (Throwable e) {
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32126, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("requestHeadersStart");
        entry.setSendStart(CommonUtils.getCurrentTime());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (PatchProxy.proxy(new Object[]{call, request}, this, changeQuickRedirect, false, 32127, new Class[]{Call.class, Request.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("requestHeadersEnd");
        // Both the send end and the start of the first-packet wait are set here, so a request
        // without a body still has them. requestBodyEnd overwrites them when a body is sent.
        entry.setSendEnd(CommonUtils.getCurrentTime());
        entry.setFirstPkgStart(CommonUtils.getCurrentTime());
    }

    @Override
    public void requestBodyStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32128, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (PatchProxy.proxy(new Object[]{call, byteCount}, this, changeQuickRedirect, false, 32129, new Class[]{Call.class, long.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("requestBodyEnd");
        // For requests with a body, the send ends after the body, so these replace the values set
        // in requestHeadersEnd.
        entry.setSendEnd(CommonUtils.getCurrentTime());
        entry.setFirstPkgStart(CommonUtils.getCurrentTime());
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32130, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 32131, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("responseHeadersEnd");
        try {
            // The first-packet wait ends and the remaining-packet download begins at the same
            // instant, when the response headers arrive.
            entry.setFirstPkgEnd(CommonUtils.getCurrentTime());
            entry.setRemainingPkgStart(CommonUtils.getCurrentTime());
            // The status code is stored as a string, for example "404" for code 404.
            entry.setStatusCode(String.valueOf(response.code()));
            entry.addTraceRouteOther("protocol", response.protocol());
            entry.setResponseHead(response.headers().toString());
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }


    @Override
    public void responseBodyStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32132, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (PatchProxy.proxy(new Object[]{call, byteCount}, this, changeQuickRedirect, false, 32133, new Class[]{Call.class, long.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("responseBodyEnd");
        entry.setRemainingPkgEnd(CommonUtils.getCurrentTime());
        // byteCount is the body size OkHttp reports as read for this response.
        entry.setResponseLength(byteCount);
    }

    @Override
    public void callFailed(Call call, IOException ioException) {
        if (PatchProxy.proxy(new Object[]{call, ioException}, this, changeQuickRedirect, false, 32135, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("callFailed");

        // A canceled call is not ended here, so its entry is not passed to endEntry by this path.
        if (!call.isCanceled()) {
            HttpStatsCollector.endEntry(entry, ioException);
        }
    }

    @Override
    public void callEnd(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 32134, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }

        printEvent("callEnd");
        // A completed call ends its entry with a null exception, which sets it apart from the
        // failure path.
        HttpStatsCollector.endEntry(entry, null);
    }

}
