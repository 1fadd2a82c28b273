/*
 * Refreshes one host's cache entry on a pool thread; HttpDnsManager.updateDomain queues it. With
 * requestRemote true it asks the manager's requester for a fresh answer and converts it into a
 * record; with false it copies the record already cached. Either way, a record with at least one
 * IP is written to storage, and the host's pendingUpdates entry is removed so that the next
 * updateDomain call starts a new throttled task.
 */
package com.mivaro.dnscache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dnscache.core.DnsManager;
import com.mivaro.dnscache.model.DnsQuery;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.task.HostTask;
import com.mivaro.dnscache.util.DnsUtils;

public final class UpdateTask extends HostTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    final HttpDnsManager manager;
    final Boolean requestRemote;
    final String host;
    final boolean netCheck;

    UpdateTask(HttpDnsManager httpDnsManager, String id, Boolean requestRemote, String host, boolean netCheck) {
        super(id);
        this.manager = httpDnsManager;
        this.requestRemote = requestRemote;
        this.host = host;
        this.netCheck = netCheck;
    }

    @Override
    public final void resolve() {
        DnsRecord dnsRecord;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 157, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.requestRemote.booleanValue()) {
                    DnsQuery resolve = this.manager.requester.resolve(this.host, this.netCheck);
                    // An invalid or empty answer returns before storage is touched, leaving the
                    // cached record and the pendingUpdates entry in place.
                    if (DnsManager.isInvalid(resolve)) {
                        DnsUtils.logError("DNSCache requestDns failure or empty");
                        return;
                    }
                    dnsRecord = this.manager.storage.convert(resolve);
                } else {
                    DnsRecord cachedRecord = this.manager.storage.get(this.host);
                    // With no cached record, or one without IPs, the local path has nothing to
                    // copy and returns, again leaving the pending entry in place.
                    if (cachedRecord == null || cachedRecord.ipList == null || cachedRecord.ipList.size() == 0) {
                        return;
                    }
                    // Storing a copy replaces the cached entry with a separate record whose ip
                    // list entries are new HostWeight objects.
                    dnsRecord = HttpDnsManager.copyResult(cachedRecord);
                }
                if (dnsRecord != null && dnsRecord.ipList != null && dnsRecord.ipList.size() != 0) {
                    // The storage key comes from the record's own hostName, while pendingUpdates
                    // is cleared by the host this task was created for.
                    this.manager.storage.put(dnsRecord.hostName, dnsRecord);
                    if (this.manager.pendingUpdates.get(this.host) != null) {
                        this.manager.pendingUpdates.remove(this.host);
                    }
                }
            } catch (Exception e) {
                DnsUtils.logErrorWithTag("updateTask thread", e.toString());
            }
        }
    }
}
