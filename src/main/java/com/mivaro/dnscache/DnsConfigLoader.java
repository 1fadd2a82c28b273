/*
 * Holds DNS settings fetched from a config service and pulls them in the background.
 * scheduleConfigPull throttles pulls and queues a ConfigPullTask. That task calls requestConfig
 * for each source it tries and loadConfigFromDisk as a last resort. Both paths end in parseConfig,
 * which saves the raw config and copies the common settings into this object's public fields. It
 * also picks the primary and backup DNS types with possibilitySelection and pushes the result to
 * HttpDnsManager and the stat collectors. Requests are serialized on a static lock, and the fields
 * the task writes are volatile.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dnscache.stat.DnsRequestSsaStat;
import com.mivaro.dnscache.stat.HostStatCollector;
import com.mivaro.dnscache.stat.ResultCodeStore;
import com.mivaro.dnscache.core.DnsType;
import com.mivaro.dnscache.model.MAAConfigReqeust;
import com.mivaro.dnscache.net.HttpClient2;
import com.mivaro.dnscache.net.HttpRequest;
import com.mivaro.dnscache.net.HttpResponse2;
import com.mivaro.dnscache.task.ThreadPoolHolder;
import com.mivaro.dnscache.util.SolreNorReporter;
import com.mivaro.dnscache.util.DnsUtils;
import com.mivaro.dnscache.util.JsonUtils;
import com.mivaro.dnscache.util.LocalDnsChecker;
import com.mivaro.dnscache.util.PreferenceUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DnsConfigLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The two fixed config hosts that ConfigPullTask tries in random order; the first name is also
     * the default request host and the Host header of direct-IP requests.
     */
    static final String[] fastCfgHosts = new String[]{"fastcfg.example", "fastcfg-cn.example"};
    /**
     * Static, so requestConfig calls from every loader instance share this one lock.
     */
    private static Object object = new Object();
    public List domainSupportList = null;
    /**
     * Set when a pull is queued and again when the task ends; scheduleConfigPull drops pulls that
     * come less than 3000 ms after it.
     */
    volatile long lastPullTime = 0L;
    public static boolean globalEnabled;
    /**
     * Host or address that last returned a config. ConfigPullTask writes it, tries it first on the
     * next pull, and empties it after a failed retry.
     */
    volatile String lastSuccessHost = "";
    private Context context;
    private String areaString;
    private static Random random = new Random();
    /**
     * Set by ConfigPullTask when an attempt ends, whether or not it produced a config.
     */
    public volatile boolean finish = false;
    /**
     * Lets only the first initial parse with HttpDnsStart set push the domain list to
     * HttpDnsManager; any non-initial parse also clears it.
     */
    private boolean firstLoad = true;
    /**
     * compenSec and compenThreshold keep their previous value when the config gives zero or a
     * negative number.
     */
    public int compenSec = 5;
    public int compenThreshold = 1000;
    public boolean netchk = false;
    public boolean hostchk = false;
    public boolean hostjudge = false;

    /**
     * Replaced by possibilitySelection only when the config carries a commonConfig with a
     * non-empty mainDnsList.
     */
    private DnsType primaryType = DnsType.SNDNS;
    /**
     * Stays null unless backupOpen was non-zero when the backup list was evaluated.
     */
    public DnsType secondaryType = null;
    public boolean secondaryOpen = false;
    public int directFirst = 0;
    @Deprecated
    public boolean legacySwitch = false;
    @Deprecated
    public boolean legacyOption = false;
    public String snScheme = "https";
    public String snAccountId = "100000";
    public String snServerIp = "";
    public String snServerDomainList = "";
    public String snServerIpList = "";
    public int snServerConnTimeout = 5000;
    public String jxScheme = "http";
    public String jxAccountId = "";
    public String jxServerIp = "";
    public String jxServerDomainList = "";
    public String jxServerIpList = "";
    public int jxServerConnTimeout = 5000;
    public boolean useEncryptApi = false;
    public int hijackWaitTimeout = 10000;

    public int hsrcStat = 1;
    public int dnsServerOpen = 0;
    public String pubDnsServer = "";

    public DnsConfigLoader(Context context, String areaCode) {
        this.context = context;
        this.areaString = areaCode;
        try {
            // Starts the first pull as an initial load. lastPullTime is still 0, so the throttle
            // passes, but nothing is queued unless HttpDnsManager reports resumed. Any exception
            // is only logged, so construction always completes.
            this.scheduleConfigPull(true);
        } catch (Throwable t) {
            DnsUtils.logErrorWithTag("getconfig", "Init failure : " + t);
        }

    }

    /**
     * Posts the area's config request to host, or to the default host when host is empty. It
     * returns the parseConfig result for a 200 reply. Any other status, and any exception
     * including a missing HttpDns field, is reported and yields false. If PatchProxy reports a
     * replacement, that result is returned instead.
     */
    final boolean requestConfig(String areaCode, boolean initialLoad, String host) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{areaCode, new Byte(initialLoad ? (byte) 1 : (byte) 0), host}, this,
                changeQuickRedirect, false, 180, new Class[]{String.class, boolean.class, String.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        synchronized (this.object) {
            String url = "";

            try {
                HttpClient2 httpClient = new HttpClient2();
                String requestBody = JsonUtils.listToJson(Arrays.asList(new MAAConfigReqeust[]{new MAAConfigReqeust(areaCode)}));
                if (!TextUtils.isEmpty(host)) {
                    url = "http://HOST/maa/getConfigByAreaAll.do".replace("HOST", host);
                } else {
                    url = "http://fastcfg.example/maa/getConfigByAreaAll.do";
                }
                DnsUtils.logDebugWithTag("getconfig", "url :" + url + ", request :" + requestBody);
                HttpRequest request = new HttpRequest(url);
                // 直接用IP请求时需要带上域名Host头
                if (!TextUtils.isEmpty(host) && DnsUtils.isIpAddress(host)) {
                    // A URL built on an IP carries no name, so the Host header names the site the
                    // server should answer for; name hosts send their own.
                    request.setHeaders(Collections.singletonMap("Host", "fastcfg.example"));
                }
                request.setMethod("POST");
                // The shared lock is held for the whole request, so these 5000 ms limits also
                // bound how long other loaders wait to send theirs.
                request.setConnectTimeout(5000);
                request.setReadTimeout(5000);
                request.setBody(requestBody);
                HttpResponse2 response = httpClient.execute(request);
                int code = response.getCode();
                if (code == 200) {
                    String body = response.getResult();
                    DnsUtils.logDebugWithTag("getconfig", "response =" + body);
                    // Only the HttpDns string inside the reply is parsed; getString throws when it
                    // is absent, and the catch below turns that into false.
                    return this.parseConfig(new JSONObject(body).getString("HttpDns"), initialLoad);
                }
                DnsUtils.logDebugWithTag("getconfig", "getMAAConfig errorCode =" + code);
                SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_request",
                        DnsUtils.toMap("statusCode", Integer.valueOf(code), "url", url));
            } catch (Exception e) {
                SolreNorReporter.sendCustomDataMap("info", "snmaahttpdns_config",
                        DnsUtils.toMap("exname", e.getClass().getCanonicalName(), "exinfo", e.getMessage(), "exurl", url));
                DnsUtils.logErrorWithTag("getconfig", e.toString());
            }
            return false;
        }
    }

    /**
     * Reads a JSON array whose first element carries the switches, the domain list and a
     * commonConfig string, and applies them to this object and HttpDnsManager. It returns true
     * whenever the array is non-empty and its first element is not null; an empty array gives
     * false. Exceptions propagate to the caller.
     */
    private boolean parseConfig(String configString, boolean initialLoad) throws Exception {
        Object[] args = new Object[2];
        boolean hostsUpdated = false;
        boolean httpDnsStart;
        args[0] = configString;
        args[1] = new Byte(initialLoad ? (byte) 1 : (byte) 0);
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 181,
                new Class[]{String.class, boolean.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        List blockConfig = JsonUtils.parseJsonArray(configString);
        if (blockConfig.size() > 0) {
            if (!TextUtils.isEmpty(configString)) {
                // The raw text and the time are saved before any field is read, so a config that
                // fails later is still what loadConfigFromDisk finds next time.
                PreferenceUtils.saveToPreferences(this.context, "config", configString);
                PreferenceUtils.saveToPreferences(this.context, "lasttime", System.currentTimeMillis());
            }

            Map config = (Map) blockConfig.get(0);
            if (config == null) {
                return false;
            }

            httpDnsStart = (Boolean) config.get("HttpDnsStart");
            final String[] domains = (String[]) config.get("HttpDnsDomain");
            if (domains != null && domains.length > 0) {
                domainSupportList = Arrays.asList(domains);
                DnsUtils.logDebug("domainSupportList: " + domainSupportList);
                // Only a non-empty domain array replaces domainSupportList; otherwise the previous
                // list stays.
                ResultCodeStore.getInstance().register(Arrays.asList(domains), httpDnsStart);
            }
            // The enabled switch follows HttpDnsStart even when no domains were sent.
            HttpDnsManager.getInstance().enabled = httpDnsStart;
            String commonConfig = (String) config.get("commonConfig");
            // Without commonConfig none of the fields below change, and the DNS types keep their
            // previous picks.
            if (commonConfig != null && commonConfig.length() > 0) {
                JSONObject commonJsonObject = new JSONObject(commonConfig);
                int compen_sec = commonJsonObject.optInt("upload_time", 5);
                if (compen_sec > 0) {
                    this.compenSec = compen_sec;
                }

                int compen_threshold = commonJsonObject.optInt("dnsserver_time", 1000);
                if (compen_threshold > 0) {
                    this.compenThreshold = compen_threshold;
                    DnsUtils.logDebugWithTag("getconfig", "getMAAConfig dnsserver_threshold_time =" + this.compenThreshold);
                }

                // Unlike the two timings above, these fields fall back to their defaults whenever
                // a key is missing, so each pull overwrites earlier values.
                this.netchk = commonJsonObject.optBoolean("netcheck", false);
                this.useEncryptApi = commonJsonObject.optBoolean("useEncryptApi", false);
                this.hostchk = commonJsonObject.optBoolean("zdnsHostCheck", false);
                this.hostjudge = commonJsonObject.optBoolean("zdnsHostjudge", false);
                HttpDnsManager.getInstance().ignoreSwitch = commonJsonObject.optBoolean("httpdnsPerfer", true);

                int secondaryNum = commonJsonObject.optInt("backupOpen", 0);
                // Must be set before the backup list is read, because possibilitySelection checks
                // secondaryOpen to decide whether to keep a backup type.
                this.secondaryOpen = secondaryNum != 0;

                possibilitySelection(commonJsonObject.optJSONArray("mainDnsList"), true);
                possibilitySelection(commonJsonObject.optJSONArray("backupDnsList"), false);

                this.directFirst = commonJsonObject.optInt("ipPrefer", 0);
                this.hsrcStat = commonJsonObject.optInt("hsrcStat", 0);
                this.dnsServerOpen = commonJsonObject.optInt("dnsServerOpen", 0);
                this.pubDnsServer = commonJsonObject.optString("pubDnsServer", "");
                this.hijackWaitTimeout = commonJsonObject.optInt("hijackWaitTimeout", 10000);

                this.snScheme = commonJsonObject.optString("snScheme", "https");
                this.snServerIp = commonJsonObject.optString("snServerIp", "");
                this.snAccountId = commonJsonObject.optString("snAccountId", "100000");
                this.snServerDomainList = commonJsonObject.optString("snServerDomainList", "");
                this.snServerIpList = commonJsonObject.optString("snServerIpList", "");
                this.snServerConnTimeout = commonJsonObject.optInt("snServerConnTimeout", 5000);

                this.jxScheme = commonJsonObject.optString("jxScheme", "http");
                this.jxServerIp = commonJsonObject.optString("jxServerIp", "");
                this.jxAccountId = commonJsonObject.optString("jxAccountId", "");
                this.jxServerDomainList = commonJsonObject.optString("jxServerDomainList", "");
                this.jxServerIpList = commonJsonObject.optString("jxServerIpList", "");
                this.jxServerConnTimeout = commonJsonObject.optInt("jxServerConnTimeout", 5000);

            }

            // Requester and stat setup run on every successful parse, using the types chosen
            // above.
            HttpDnsManager.getInstance().requester.init(this.primaryType, this.secondaryType, this.dnsServerOpen != 0);
            // 1、2 分别对应两种采样统计方式
            int statMode = this.hsrcStat;
            // Any hsrcStat value other than 1 or 2 starts neither collector.
            if (statMode == 1) {
                HostStatCollector.getInstance().init(Arrays.asList(new DnsType[]{this.primaryType, this.secondaryType}));
            } else if (statMode == 2) {
                DnsRequestSsaStat.getInstance().init(this.primaryType, this.secondaryType);
            }
            // The feature is turned on at once unless ZDNS is the primary or backup type and
            // zdnsHostCheck is on. In that case a local DNS check of httpdns.zdns.cn runs instead,
            // and featureEnabled is not set here.
            if (this.primaryType != DnsType.ZDNS && this.secondaryType != DnsType.ZDNS || !this.hostchk) {
                HttpDnsManager.getInstance().featureEnabled = true;
            } else {
                LocalDnsChecker.getInstance();
                LocalDnsChecker.check("httpdns.zdns.cn");
            }
            // An initial load updates hosts only once, and only when HttpDNS is on, while a later
            // pull refreshes all hosts and ends the first-load state. For example, the first pull
            // with HttpDnsStart true updates the domains and then starts the timer with true.
            if (initialLoad) {
                if (this.firstLoad && httpDnsStart) {
                    HttpDnsManager.getInstance().updateHosts(domains);
                    this.firstLoad = false;
                    hostsUpdated = true;
                }
            } else {
                HttpDnsManager.getInstance().refreshAll();
                this.firstLoad = false;
            }
            if (httpDnsStart) {
                HttpDnsManager.getInstance().startTimer(hostsUpdated);
            }
            return true;
        }

        return false;
    }

    /**
     * Draws a number from 0 to 99 and walks the cumulative percent ranges of the entries to choose
     * a DNS type. For example, entries {type 1, percent 30} and {type 2, percent 70} with a draw
     * of 45 miss the range 0-29 and hit 30-99, giving type 2. An entry with percent 100 wins as
     * soon as it is reached. If no range holds the draw, code 0 goes to DnsType.fromCode. A null
     * or empty array changes nothing, and an entry without type throws.
     */
    private void possibilitySelection(JSONArray array, boolean isPrimary) throws JSONException {
        if (PatchProxy.proxy(new Object[]{array, new Byte(isPrimary ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                182, new Class[]{JSONArray.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (array == null || array.length() == 0) {
            return;
        }

        // 按 percent 累加出的区间随机选出 DNS 类型
        Random rand = random;
        int selector = rand.nextInt(100);
        int result = 0;
        int currentBase = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            int type = item.getInt("type");

            int percent = item.optInt("percent", 0);

            // 100 直接命中
            if (percent == 100) {
                result = type;
                break;
            }

            // 命中
            if (percent > 0 && selector >= currentBase && selector < Math.min(currentBase + percent, 100)) {
                result = type;
                break;
            }
            currentBase += percent;
        }

        if (isPrimary) {
            this.primaryType = DnsType.fromCode(result);
        } else {
            // A backup type is kept only when backupOpen was non-zero; otherwise it is cleared to
            // null.
            this.secondaryType = this.secondaryOpen ? DnsType.fromCode(result) : null;
        }
    }

    /**
     * Queues a ConfigPullTask on the shared pool unless HttpDnsManager is not resumed or the last
     * pull was under 3000 ms ago. Math.abs makes a clock set back by less than 3000 ms suppress
     * the pull as well.
     */
    public final void scheduleConfigPull(boolean initialLoad) {
        if (PatchProxy.proxy(new Object[]{new Byte(initialLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 183,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        boolean resumed = HttpDnsManager.getInstance().resumed;
        if (!resumed || Math.abs(System.currentTimeMillis() - this.lastPullTime) < 3000L) {
            return;
        }
        // The timestamp is taken before submitting, so a second call within 3000 ms is dropped
        // even while this task is still running.
        this.lastPullTime = System.currentTimeMillis();
        String areaString = this.areaString;
        ConfigPullTask task = new ConfigPullTask(this, "pullConfig", areaString, initialLoad);
        ThreadPoolHolder.getInstance().execute(task);
    }

    /**
     * Reads the saved config string and parses it as an initial load. It returns false when the
     * string is empty or when reading or parsing throws.
     */
    final boolean loadConfigFromDisk() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0],
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            Context context = this.context;
            Object value = "";
            if (!TextUtils.isEmpty("config")) {
                context = context.getApplicationContext();
                SharedPreferences settings = context.getSharedPreferences("maahttpdns", Context.MODE_PRIVATE);
                // value starts as an empty String, so the String branch runs and reads the config
                // key of the maahttpdns preferences with an empty default.
                String typeName = value.getClass().getSimpleName();
                if ("Integer".equals(typeName))
                    value = settings.getInt("config", (Integer) value);
                else if ("Boolean".equals(typeName))
                    value = settings.getBoolean("config", (boolean) value);
                else if ("Float".equals(typeName))
                    value = settings.getFloat("config", (float) value);
                else if ("Long".equals(typeName))
                    value = settings.getLong("config", (long) value);
                else if ("String".equals(typeName))
                    value = settings.getString("config", (String) value);
                else value = null;
            }
            String config = (String) value;
            // Parsing saves the text and time again, and it can apply the first host update if no
            // earlier load has done so.
            return !TextUtils.isEmpty(config)
                    ? parseConfig(config, true)
                    : false;
        }
        catch (Exception e) {
        }
        return false;
    }
}
