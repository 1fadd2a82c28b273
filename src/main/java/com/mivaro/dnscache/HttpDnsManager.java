/*
 * Holds the process-wide HTTP-DNS state in a lazily created singleton: the domain cache, the
 * lookup that answers queries, the remote requester and the domain config, all built on a pool
 * thread by HostUpdateTask after init. Queries come in through getAddresses, getDomainInfos or
 * getCachedResult and are answered only for configured domains while the manager is both resumed
 * and enabled. Refreshes go through updateDomain, which throttles each host with a TimedTask in
 * pendingUpdates and runs UpdateTask on the thread pool. A Timer running DnsTimerTask refreshes
 * configured domains and flushes statistics, started and stopped through the timerStarted flag.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.cache.CacheStore;
import com.mivaro.dnscache.core.DnsService;
import com.mivaro.dnscache.core.SwitchStore;
import com.mivaro.dnscache.lookup.DnsLookup;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.model.HostWeight;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.dnscache.stat.DnsRequestSsaStat;
import com.mivaro.dnscache.stat.HostStatCollector;
import com.mivaro.dnscache.task.ThreadPoolHolder;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.ForegroundMonitor;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class HttpDnsManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Application context stored by init; HostUpdateTask refuses to run while it is null.
     */
    static Context appContext;
    private static Object lock = new Object();
    private static HttpDnsManager instance = null;
    /**
     * Starts false; getCachedResult, startTimer, refreshAll and the timer's refresh work all do
     * nothing while it stays false.
     */
    public boolean enabled = false;
    public boolean featureEnabled = true;
    /**
     * While true, the timer refreshes every configured domain without consulting SwitchStore's
     * per-domain flag.
     */
    public boolean ignoreSwitch = true;
    public int intervalMillis = 60000;
    /**
     * Maps a host name to its TimedTask. updateDomain adds entries, and UpdateTask removes an
     * entry after storing a non-empty record, so a host is throttled only while its entry remains.
     */
    ConcurrentHashMap pendingUpdates = new ConcurrentHashMap();
    /**
     * Field initializers run in textual order, so this copies intervalMillis's starting value of
     * 60000; later writes to intervalMillis do not change the timer period.
     */
    public final int timerPeriod = this.intervalMillis;
    public boolean resumed = false;
    public HttpDNSListener listener = null;
    public CacheStore storage = null;
    public DnsLookup dnsLookup = null;
    public DnsService requester = null;
    DnsConfigLoader hostConfig = null;
    /**
     * Ensures one startTimer call schedules the task only once until stopTimer resets it.
     */
    private boolean timerStarted = false;
    private Timer timer = null;
    private DnsTimerTask timerTask = null;

    private HttpDnsManager() {
    }

    /**
     * Periodic job run by the manager's Timer. It counts its runs, flushes statistics on every
     * compenSec-th run, and requests remote updates for configured domains.
     */
    public final class DnsTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AtomicInteger runCount;

        private DnsTimerTask() {
            this.runCount = new AtomicInteger(0);
        }

        DnsTimerTask(byte b2) {
            this();
        }

        @Override
        public final void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // runCount is incremented before any state check, so runs that do no work still
            // advance the statistics cadence.
            DnsUtils.logDebugWithTag("DNSCache", "HttpDnsTimerTask--run before. count = " + this.runCount.incrementAndGet());
            try {
                if (getInstance().resumed && HttpDnsManager.this.enabled) {
                    // With compenSec 5 and the 60000 ms period, statistics are reported on runs 5,
                    // 10, 15 and so on, about every five minutes; a compenSec of 0 throws
                    // ArithmeticException, which the catch below logs.
                    if (this.runCount.get() % HttpDnsManager.this.getConfig().compenSec == 0) {
                        HostStatCollector.getInstance().report();
                        DnsRequestSsaStat.getInstance().report();
                    }
                    // Without a network the run ends after the statistics step, and the timer
                    // stays scheduled for the next period.
                    if (!NetworkInfo2.NetworkStatus.isNetworkAvailable()) {
                        return;
                    }
                    if (!ForegroundMonitor.getInstance().isBackground() && !DnsUtils.isAppInForeground(HttpDnsManager.appContext)) {
                        ArrayList all = HttpDnsManager.this.storage.getAll();
                        Iterator it = HttpDnsManager.this.hostConfig.domainSupportList.iterator();
                        while (it.hasNext()) {
                            String domain = (String) it.next();
                            // A domain is refreshed when ignoreSwitch is set or its SwitchStore
                            // flag is true. An uncached domain gets a remote update request; a
                            // cached one gets it only when its record is also in the list from
                            // storage.getAll().
                            if (getInstance().ignoreSwitch || SwitchStore.getInstance().getFlag(domain)) {
                                DnsRecord dnsRecord = HttpDnsManager.this.storage.get(domain);
                                if (dnsRecord == null) {
                                    HttpDnsManager.this.updateDomain(domain, Boolean.TRUE, false);
                                } else if (all.size() != 0 && all.contains(dnsRecord)) {
                                    HttpDnsManager.this.updateDomain(domain, Boolean.TRUE, false);
                                }
                            } else {
                                DnsUtils.logDebugWithTag("DNSCache", "HttpDnsTimerTask--run 虽过期但一致host: ".concat(String.valueOf(domain)));
                            }
                        }
                        return;
                    }
                    // Reached when the foreground checks above do not pass: the timer is
                    // cancelled, and a later startTimer builds a new Timer and task.
                    HttpDnsManager.this.stopTimer();
                }
            } catch (Exception e) {
                DnsUtils.logDebugWithTag("DNSCache", "HttpDnsTimerTask--exception");
            }
        }
    }

    /**
     * Turns the cached record for url into DomainInfo entries. The IP strings are copied in list
     * order into an array of the same size, and a null list entry leaves a null slot. Returns null
     * when there is no usable cached record or anything throws.
     */
    public final DomainInfo[] getDomainInfos(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 103, new Class[]{String.class}, DomainInfo[].class);
        if (result.isSupported) {
            return (DomainInfo[]) result.result;
        }
        try {
            DnsRecord cachedResult = getCachedResult(url);
            if (cachedResult == null) {
                return null;
            }
            ArrayList ipList = cachedResult.ipList;
            String[] ips = null;
            if (!(ipList == null || ipList.size() == 0)) {
                ips = new String[ipList.size()];
                for (int i = 0; i < ipList.size(); i++) {
                    if (ipList.get(i) != null) {
                        ips[i] = ((HostWeight) ipList.get(i)).host;
                    }
                }
            }
            return DomainInfo.createDomainInfos(ips, url, cachedResult.hostName);
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Creates the singleton lazily under lock, with a second null check so that concurrent first
     * callers end up with one instance.
     */
    public static HttpDnsManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99, new Class[0], HttpDnsManager.class);
        if (result.isSupported) {
            return (HttpDnsManager) result.result;
        }
        try {
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new HttpDnsManager();
                    }
                }
            }
        } catch (Exception e2) {
            DnsUtils.logDebugWithTag("DNSCache", "getInstance failure: ".concat(String.valueOf(e2)));
            instance = null;
        }
        return instance;
    }

    /**
     * Stores the pause state, application context and listener on the caller's thread, then queues
     * HostUpdateTask. The components that task builds stay null until it runs, so calls made right
     * after init can find hostConfig or storage null.
     */
    public final void init(Context context, String host, boolean resumed, HttpDNSListener httpDNSListener) {
        if (PatchProxy.proxy(new Object[]{context, host, new Byte(resumed ? (byte) 1 : 0), httpDNSListener}, this, changeQuickRedirect, false, 100, new Class[]{Context.class, String.class, Boolean.TYPE, HttpDNSListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.resumed = resumed;
        // Assigned before the task is queued because HostUpdateTask throws when appContext is
        // null; the application context is kept rather than the caller's context.
        appContext = context.getApplicationContext();
        this.listener = httpDNSListener;
        ThreadPoolHolder.getInstance().execute(new HostUpdateTask(this, "SDKInit", host));
    }

    /**
     * True only once HostUpdateTask has created hostConfig and the loader has set its finish flag.
     */
    public final boolean isConfigReady() {
        return this.hostConfig != null && this.hostConfig.finish;
    }

    public final DnsConfigLoader getConfig() {
        return this.hostConfig;
    }

    /**
     * Requests a remote update for each host using the config's netchk flag. Requires hostConfig,
     * so before setup has built it this throws NullPointerException.
     */
    public final void updateHosts(String[] hosts) {
        if (!PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 101, new Class[]{String[].class}, Void.TYPE).isSupported) {
            for (String host : hosts) {
                updateDomain(host, Boolean.TRUE, this.hostConfig.netchk);
            }
        }
    }

    /**
     * Returns a record only when resumed, enabled, the host taken from url exactly matches a
     * configured domain, and the lookup has at least one IP. Otherwise, or on any exception, it
     * returns null.
     */
    public final DnsRecord getCachedResult(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 102, new Class[]{String.class}, DnsRecord.class);
        if (result.isSupported) {
            return (DnsRecord) result.result;
        }
        try {
            if (this.resumed && this.enabled) {
                String extractHost = DnsUtils.extractHost(url);
                if (extractHost != null && !TextUtils.isEmpty(extractHost) && isHostInConfig(extractHost)) {
                    DnsLookup dnsLookup = this.dnsLookup;
                    String.valueOf(NetworkInfo2.getInstance().getNetworkType());
                    DnsRecord lookup = dnsLookup.lookup(extractHost);
                    if (lookup != null && lookup.ipList != null && lookup.ipList.size() != 0) {
                        return lookup;
                    }
                }
            }
        } catch (Exception e2) {
        }
        return null;
    }

    /**
     * Exact membership test against the config's domainSupportList. Returns false when that list
     * is null, but throws when hostConfig itself has not been built.
     */
    public static boolean isHostInConfig(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 104, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        DnsConfigLoader dnsConfigLoader = getInstance().hostConfig;
        return dnsConfigLoader.domainSupportList != null && dnsConfigLoader.domainSupportList.contains(host);
    }

    /**
     * Throttles refreshes per host. The first call creates a TimedTask wrapping UpdateTask,
     * records it in pendingUpdates and runs it. A later call for the same host reruns that task
     * only when more than 60000 ms have passed since the task was created; otherwise it logs and
     * drops the request. For example, for a task created at T, a call at T+30000 is dropped and a
     * call at T+61000 reruns it.
     */
    public final void updateDomain(String host, Boolean requestRemote, boolean netCheck) {
        if (!PatchProxy.proxy(new Object[]{host, requestRemote, new Byte(netCheck ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 105, new Class[]{String.class, Boolean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The entry stays until UpdateTask stores a non-empty record, so a failed update keeps
            // its host under this check.
            TimedTask timedTask = (TimedTask) this.pendingUpdates.get(host);
            if (timedTask == null) {
                // UpdateTask receives the host both as its task id and as the name to resolve.
                TimedTask newTask = new TimedTask(new UpdateTask(this, host, requestRemote, host, netCheck));
                newTask.setCancelled(netCheck);
                this.pendingUpdates.put(host, newTask);
                newTask.execute();
                return;
            }
            // only re-run a pending update if the previous one is older than a minute
            long elapsed = System.currentTimeMillis() - timedTask.timestamp;
            if (elapsed > 60000) {
                timedTask.setCancelled(netCheck);
                timedTask.execute();
                return;
            }
            DnsUtils.logDebugWithTag("checkUpdates", "domain: " + host + " interval check time too short. " + elapsed + " ms");
        }
    }

    /**
     * Resuming asks the config loader to schedule a pull; pausing stops the timer and flushes host
     * and request statistics. The flag is written first, so queries and the timer task see the new
     * state even if the follow-up step throws, for example while hostConfig is still null.
     */
    public final void resumeOrPause(boolean resume) {
        if (!PatchProxy.proxy(new Object[]{new Byte(resume ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 106, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                this.resumed = resume;
                if (this.resumed) {
                    this.hostConfig.scheduleConfigPull(false);
                } else {
                    stopTimer();
                    HostStatCollector.getInstance().report();
                    DnsRequestSsaStat.getInstance().report();
                }
            } catch (Exception e2) {
                DnsUtils.logError("--resumeOrPause--Runnable--exception");
            }
            DnsUtils.logDebug("resumeOrPause");
        }
    }

    /**
     * No-op while already started, paused or disabled. With delayFirstRun true the first run
     * comes one period (60000 ms) after the call, with delayFirstRun false at once.
     */
    public final void startTimer(boolean delayFirstRun) {
        if (!PatchProxy.proxy(new Object[]{new Byte(delayFirstRun ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 107, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                if (!this.timerStarted && this.resumed && this.enabled) {
                    DnsUtils.logDebugWithTag("DNSCache", "startTimer");
                    this.timerStarted = true;
                    // An existing Timer and task are reused, and new ones are built after
                    // stopTimer has nulled them, since a cancelled Timer or TimerTask cannot be
                    // scheduled again.
                    if (this.timer == null) {
                        this.timer = new Timer();
                    }
                    if (this.timerTask == null) {
                        this.timerTask = new DnsTimerTask((byte) 0);
                    }
                    if (!(this.timer == null || this.timerTask == null)) {
                        Timer timer = this.timer;
                        DnsTimerTask dnsTimerTask = this.timerTask;
                        long delay = delayFirstRun ? (long) this.timerPeriod : 0;
                        timer.schedule(dnsTimerTask, delay, (long) this.timerPeriod);
                    }
                }
            } catch (Exception e2) {
                DnsUtils.logErrorWithTag("DNSCache", "HttpDnsTimerTask--startTimer failure");
            }
        }
    }

    /**
     * Cancels and drops the Timer and its task only when a start is recorded, then clears
     * timerStarted so the next startTimer schedules afresh; when already stopped it does nothing.
     */
    public final void stopTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.timerStarted) {
                    DnsUtils.logDebugWithTag("DNSCache", "stopTimer");
                    if (this.timer != null) {
                        this.timer.cancel();
                        this.timer = null;
                    }
                    if (this.timerTask != null) {
                        this.timerTask.cancel();
                        this.timerTask = null;
                    }
                    this.timerStarted = false;
                }
            } catch (Exception e2) {
                DnsUtils.logDebugWithTag("DNSCache", "HttpDnsTimerTask--stopTimer failure");
            }
        }
    }

    /**
     * Builds a new DnsRecord whose ipList holds fresh HostWeight objects with the same host and
     * weight, so edits to the copy's list or entries leave the source untouched; the other fields
     * are assigned directly. The source's ipList must be non-null, and UpdateTask checks this
     * before calling.
     */
    public static DnsRecord copyResult(DnsRecord dnsRecord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dnsRecord}, null, changeQuickRedirect, true, 109, new Class[]{DnsRecord.class}, DnsRecord.class);
        if (result.isSupported) {
            return (DnsRecord) result.result;
        }
        DnsRecord copy = new DnsRecord();
        copy.hostName = dnsRecord.hostName;
        copy.cacheKey = dnsRecord.cacheKey;
        copy.ttl = dnsRecord.ttl;
        copy.expireTime = dnsRecord.expireTime;
        copy.settings = dnsRecord.settings;
        ArrayList ipList = new ArrayList();
        HostWeight hostWeight = null;
        Iterator it = dnsRecord.ipList.iterator();
        while (it.hasNext()) {
            hostWeight = (HostWeight) it.next();
            HostWeight hostWeightCopy = new HostWeight();
            hostWeightCopy.weight = hostWeight.weight;
            hostWeightCopy.host = hostWeight.host;
            ipList.add(hostWeightCopy);
        }
        copy.ipList = ipList;
        return copy;
    }

    /**
     * A network change triggers a config pull only while resumed and while ForegroundMonitor does
     * not report the app as in the background.
     */
    public final void onNetworkStatusChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            DnsUtils.logDebugWithTag("DNSCache", "onNetworkStatusChanged..........");
            if (this.resumed && !ForegroundMonitor.getInstance().isBackground()) {
                this.hostConfig.scheduleConfigPull(false);
            }
        }
    }

    /**
     * Empties the cache, flushes host statistics and requests a remote update for every configured
     * domain. updateDomain's one-minute throttle still applies, so a domain whose pending task is
     * under a minute old stays uncached until a later update.
     */
    public final void refreshAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111, new Class[0], Void.TYPE).isSupported && this.enabled && this.storage != null) {
            this.storage.clear();
            HostStatCollector.getInstance().report();
            Iterator it = this.hostConfig.domainSupportList.iterator();
            while (it.hasNext()) {
                updateDomain((String) it.next(), Boolean.TRUE, this.hostConfig.netchk);
            }
        }
    }

    /**
     * Resolves each cached DomainInfo's url with InetAddress.getByName and returns the addresses
     * in order. Returns null when nothing is cached or no address is produced. An exception from
     * any entry discards the addresses collected so far and also returns null.
     */
    public static InetAddress[] getAddresses(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 112, new Class[]{String.class}, InetAddress[].class);
        if (result.isSupported) {
            return (InetAddress[]) result.result;
        }
        InetAddress[] inetAddressArr = null;
        try {
            long startTime = System.currentTimeMillis();
            DomainInfo[] domainInfos = getInstance().getDomainInfos(host);
            if (domainInfos != null && domainInfos.length > 0) {
                ArrayList addresses = new ArrayList();
                String url = null;
                for (int i = 0; i < domainInfos.length; i++) {
                    DomainInfo domainInfo = domainInfos[i];
                    if (domainInfo != null) {
                        url = domainInfo.url;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        addresses.add(InetAddress.getByName(url));
                    }
                }
                if (!addresses.isEmpty()) {
                    inetAddressArr = (InetAddress[]) addresses.toArray(new InetAddress[0]);
                    DnsUtils.logDebugWithTag("DNSCache", String.format(Locale.CHINA, "使用httpdns解析结果%s, 耗时: %d ms", new Object[]{addresses, Long.valueOf(System.currentTimeMillis() - startTime)}));
                    return inetAddressArr;
                }
            }
        } catch (Exception e2) {
            DnsUtils.logErrorWithTag("DNSCache", "获取缓存中httpdns发生异常".concat(String.valueOf(e2)));
        }
        return inetAddressArr;
    }

    /**
     * Pairs an update runnable with its creation time, which updateDomain uses for the one-minute
     * throttle.
     */
    public static final class TimedTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long timestamp;
        public Runnable runnable;
        private boolean cancelled = false;

        public TimedTask(Runnable runnable) {
            this.runnable = runnable;
            this.timestamp = System.currentTimeMillis();
        }

        public final void execute() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 114, new Class[0], Void.TYPE).isSupported) {
                try {
                    // Any Throwable from the submission, such as a rejected task, is swallowed, so
                    // updateDomain gets no sign that nothing ran.
                    ThreadPoolHolder.getInstance().execute(this.runnable);
                } catch (Throwable th) {
                }
            }
        }

        public final void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }
}
