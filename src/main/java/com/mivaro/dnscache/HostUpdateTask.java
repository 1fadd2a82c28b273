/*
 * Performs the one-time SDK setup on a pool thread, queued by HttpDnsManager.init. It builds the
 * manager's cache, lookup, requester and config loader, then hooks up the network-change and
 * foreground callbacks and starts the switch store and reporters. Because init stores appContext
 * before queuing this task, the context check fails only when the task runs without init.
 */
package com.mivaro.dnscache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dnscache.cache.DomainCache;
import com.mivaro.dnscache.core.DnsManager;
import com.mivaro.dnscache.core.SwitchStore;
import com.mivaro.dnscache.lookup.DnsLookupAdapter;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.dnscache.net.networktype.NetworkStateReceiver;
import com.mivaro.dnscache.task.HostTask;
import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.ForegroundMonitor;
import com.mivaro.dnscache.util.StatisticsReporter;

public final class HostUpdateTask extends HostTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    final HttpDnsManager manager;
    final String host;

    HostUpdateTask(HttpDnsManager httpDnsManager, String id, String host) {
        super(id);
        this.manager = httpDnsManager;
        this.host = host;
    }

    @Override
    public final void resolve() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], Void.TYPE).isSupported) {
            // This check sits outside the try, so a missing context escapes as a RuntimeException
            // to the pool thread instead of being logged.
            if (HttpDnsManager.appContext == null) {
                throw new RuntimeException("DNSCache Init; context can not be null!!!");
            }
            try {
                DnsUtils.logDebugWithTag("SNHttpdns", "SNHTTPDNS version:2.1.0");
                this.manager.storage = new DomainCache();
                // The lookup adapter is handed the cache created on the line above, so storage
                // must be assigned first; lookups and updates then work on the same DomainCache.
                this.manager.dnsLookup = new DnsLookupAdapter(this.manager.storage);
                this.manager.requester = new DnsManager();
                NetworkInfo2.init(HttpDnsManager.appContext);
                this.manager.hostConfig = new DnsConfigLoader(HttpDnsManager.appContext, this.host);
                NetworkStateReceiver.register(HttpDnsManager.appContext);
                // Registered only after hostConfig is assigned, because
                // ForegroundCallback.onForeground dereferences manager.hostConfig.
                ForegroundMonitor.getInstance().register(HttpDnsManager.appContext, new ForegroundCallback(this.manager));
                SwitchStore.getInstance();
                SolreNorReporter.init();
                StatisticsReporter.init();
            } catch (Throwable th) {
                DnsUtils.logErrorWithTag("DNSCache", "InitInner".concat(String.valueOf(th)));
            }
        }
    }
}
