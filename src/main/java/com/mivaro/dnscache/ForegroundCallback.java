/*
 * Reacts to the app moving between foreground and background for one HttpDnsManager. Coming to the
 * foreground clears SolreNorReporter's counts and asks the manager's config loader to schedule a
 * pull. Going to the background stops the refresh timer and flushes host and request statistics.
 * HostUpdateTask registers it with ForegroundMonitor after the manager's hostConfig has been
 * built.
 */
package com.mivaro.dnscache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dnscache.stat.DnsRequestSsaStat;
import com.mivaro.dnscache.stat.HostStatCollector;
import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.ForegroundMonitor;

public final class ForegroundCallback implements ForegroundMonitor.ForegroundListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final HttpDnsManager manager;

    ForegroundCallback(HttpDnsManager httpDnsManager) {
        this.manager = httpDnsManager;
    }

    @Override
    public final void onForeground() {
        // When PatchProxy reports the call as supported, the patched path has already handled it
        // and this body is skipped; the same guard opens most methods in these files.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154, new Class[0], Void.TYPE).isSupported) {
            try {
                DnsUtils.logDebug("onForeground");
                SolreNorReporter.clearCounts();
                this.manager.hostConfig.scheduleConfigPull(true);
            } catch (Exception e) {
                DnsUtils.logErrorWithTag("DNSCache", "--onForeground--exception: ".concat(String.valueOf(e)));
            }
        }
    }

    @Override
    public final void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 155, new Class[0], Void.TYPE).isSupported) {
            try {
                DnsUtils.logDebug("onBackground");
                // While the manager is disabled, going to the background stops nothing and reports
                // nothing; any exception on either path is logged and swallowed.
                if (this.manager.enabled) {
                    this.manager.stopTimer();
                    HostStatCollector.getInstance().report();
                    DnsRequestSsaStat.getInstance().report();
                }
            } catch (Exception e) {
                DnsUtils.logErrorWithTag("DNSCache", "--onBackground--exception:".concat(String.valueOf(e)));
            }
        }
    }
}
