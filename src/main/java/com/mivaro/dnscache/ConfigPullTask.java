/*
 * Pulls the DNS configuration for one area code on a worker thread, trying sources in a fixed
 * order until one succeeds. It tries the loader's last successful host first, then the two fixed
 * config hosts in random order, then one shuffled address from each built-in candidate group, and
 * finally the copy saved on disk. Every config request goes through DnsConfigLoader.requestConfig.
 * The task reads and writes the loader's lastSuccessHost, lastPullTime and finish fields, which
 * are volatile so other threads see the task's writes. DnsConfigLoader.scheduleConfigPull creates
 * the task and submits it to the thread pool.
 */
package com.mivaro.dnscache;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dnscache.net.networktype.NetworkInfo2;
import com.mivaro.dnscache.task.HostTask;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.LocalDnsChecker;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class ConfigPullTask extends HostTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged to each requestConfig call, where parseConfig uses it to choose between the
     * first host update and a refresh of all hosts.
     */
    final boolean initialLoad;
    final DnsConfigLoader loader;
    final String areaCode;

    ConfigPullTask(DnsConfigLoader loader, String tag, String areaCode, boolean initialLoad) {
        super(tag);
        this.loader = loader;
        this.areaCode = areaCode;
        this.initialLoad = initialLoad;
    }

    @Override
    public final void resolve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 202, new Class[0], void.class).isSupported) {
            return;
        }
        // Without a connection nothing is tried and neither finish nor lastPullTime is touched
        // here, so the loader keeps the timestamp scheduleConfigPull set when it queued this task.
        if (!NetworkInfo2.NetworkStatus.isConnected()) {
            DnsUtils.logErrorWithTag("getconfig", "Network Colsed!!!");
        } else {
            boolean isSuc = false;
            // Captured once so the fixed-host loop below can still skip the host already tried,
            // even after the field is cleared on failure.
            String formerSucHost = this.loader.lastSuccessHost;
            long t1 = System.currentTimeMillis();

            // 使用上次拉取配置成功的host
            if (!TextUtils.isEmpty(formerSucHost)) {
                DnsUtils.logDebugWithTag("getconfig", "use lastSucHost:" + formerSucHost + " request config api.");
                isSuc = this.loader.requestConfig(this.areaCode, this.initialLoad, formerSucHost);
                if (!isSuc) {
                    // Clearing the cached host makes the next pull start from the fixed hosts
                    // instead of repeating a host that just failed.
                    this.loader.lastSuccessHost = "";
                }
            }

            // 使用固定域名列表
            if (!isSuc) {
                // 防止一直走相同的域名
                String[] hosts;
                Random rand = new Random();
                // nextInt(3) yields 0, 1 or 2, so the first fixed host leads in two of three pulls
                // and the second host leads in the third.
                if (rand.nextInt(3) < 2) {
                    hosts = new String[]{
                            DnsConfigLoader.fastCfgHosts[0],
                            DnsConfigLoader.fastCfgHosts[1]
                    };
                } else {
                    hosts = new String[]{
                            DnsConfigLoader.fastCfgHosts[1],
                            DnsConfigLoader.fastCfgHosts[0]
                    };
                }

                for (int i = 0; i < hosts.length; i++) {
                    String host = hosts[i];
                    // This host was already tried above, so it is skipped; when formerSucHost is
                    // empty no fixed host matches and both are tried.
                    if (host.equalsIgnoreCase(formerSucHost)) {
                        continue;
                    }

                    InetAddress[] addresses = LocalDnsChecker.resolveLocal(host);
                    DnsUtils.logDebugWithTag("getconfig", "localDNS ips : " + Arrays.asList(addresses));
                    // 一旦本地解析为空，可能是超时或者地址为空等，跳出循环
                    if (DnsUtils.isArrayEmpty(addresses)) {
                        DnsUtils.logErrorWithTag("getconfig", String.format("host %s get localDNS failure/timeout, skip to ips retry", host));
                        // An empty local lookup ends the whole loop, not just this host, so the
                        // remaining fixed host is not tried and control goes straight to the
                        // address candidates.
                        break;
                    }

                    // 劫持检查
                    if (LocalDnsChecker.isHijacked(addresses)) {
                        // A lookup flagged as hijacked moves on to the next fixed host without
                        // sending any request to this one.
                        continue;
                    }

                    DnsUtils.logDebugWithTag("getconfig", String.format("use domain %s request config api，waited %d ms", host, System.currentTimeMillis() - t1));
                    isSuc = this.loader.requestConfig(this.areaCode, this.initialLoad, host);
                    if (isSuc) {
                        this.loader.lastSuccessHost = host;
                        break;

                    }
                }
            }

            // 依次尝试内置候选
            if (!isSuc) {
                // The decoded text holds groups separated by '#' whose entries are separated by
                // ';'. The groups are shuffled, and from each group only one shuffled entry is
                // tried, so at most one request is made per group.
                String[] groups = new String(Base64.decode("MjIyLjE5MC4xMTYuMTM7MjIyLjE5MC4xNTAuMTg4IzExMi4yNS4yMzQuMjMzOzM2LjE1Mi4xOS4xOTAjMTAzLjI1NS45My4xMzY7MTAxLjEyNS4zLjE4Mg==", Base64.NO_WRAP)).split("#");
                List groupList = Arrays.asList(groups);
                Collections.shuffle(groupList);
                Iterator groupIt = groupList.iterator();

                while (groupIt.hasNext()) {
                    List candidates = Arrays.asList(((String) groupIt.next()).split(";"));
                    Collections.shuffle(candidates);
                    String candidate = (String) candidates.get(0);
                    DnsUtils.logDebugWithTag("getconfig", String.format("use IP %s reuqest config api，waited %d ms", candidate, System.currentTimeMillis() - t1));

                    isSuc = this.loader.requestConfig(this.areaCode, this.initialLoad, candidate);
                    if (isSuc) {
                        // A working candidate is remembered so the next pull tries it first.
                        this.loader.lastSuccessHost = candidate;
                        break;
                    }
                }
            }

            // 都失败了，加载本地保存的上次配置
            if (!isSuc) {
                DnsUtils.logErrorWithTag("getconfig", String.format("use disk cache, waited %d ms", System.currentTimeMillis() - t1));
                // The disk copy is parsed as an initial load; its result only changes the outcome
                // that is logged below.
                isSuc = this.loader.loadConfigFromDisk();
            }

            // 标记加载完成
            this.loader.lastPullTime = System.currentTimeMillis();
            // Both fields are set whether or not any source succeeded, so finish marks that an
            // attempt ended rather than that a config was loaded, and the 3000 ms throttle in
            // scheduleConfigPull now counts from the end of this attempt.
            this.loader.finish = true;
            DnsUtils.logDebugWithTag("getconfig", String.format("cur config execute result ：%s, total cost:%d ms", isSuc ? "suc" : "fail", this.loader.lastPullTime - t1));
        }
    }
}
