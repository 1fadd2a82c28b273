/*
 * Builds and holds the SysData record of app, device, user and campaign fields that statistics
 * events carry, and backs it with PreferenceHelper so values persist across restarts. A single
 * instance is created lazily from the application context. Its constructor loads the persisted
 * user, channel, location and first-start fields, and the setters update both the in-memory record
 * and preferences. getSysData fills the device-level fields once, runs the MSA id lookup once when
 * it is enabled, and on every call refreshes the visitor id, the utm string and the one-day
 * ad-click id. DeviceIdHelper reports oaid, vaid and aaid back through onIdsLoaded, which merges
 * them into the same extend map.
 */
package com.mivaro.sastatistics.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.tools.entity.SysData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 系统数据辅助类
 *
 */
public final class SysInfoManager implements DeviceIdHelper.DeviceIdCallback {

    /**
     * Guards the lazy creation of instance in getInstance.
     */
    private static final Object lock = new Object();
    private static SysInfoManager instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context from getInstance, used for the content resolver, the package name and
     * the MSA lookup.
     */
    private Context context;
    private SysInformation deviceInfo;
    private StatisticsConfig appInfo;
    /**
     * The single record returned by getSysData. Setters change it in place, so any caller holding
     * it sees later changes.
     */
    private SysData sysData;
    private PreferenceHelper prefs;
    /**
     * Set by every setter and update method, and cleared at the end of getSysData.
     */
    private boolean sysDataChanged = true;
    private DeviceIdHelper msaHelper;
    /**
     * Once true, getSysData no longer calls msaHelper.getDeviceIds, so the lookup runs at most
     * once per instance.
     */
    private boolean msaErrorReported;

    /**
     * instance is checked inside the lock, so concurrent first calls create only one object. The
     * argument is reduced to its application context so the singleton keeps no shorter-lived
     * context, and later calls ignore their argument.
     */
    public static SysInfoManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30632, new Class[]{Context.class}, SysInfoManager.class);
        if (proxy.isSupported) {
            return (SysInfoManager) proxy.result;
        }
        synchronized (lock) {
            if (instance == null) {
                Context appContext = context.getApplicationContext();
                instance = new SysInfoManager(appContext);
            }
        }
        return instance;
    }

    /**
     * prefs must be set before any getValue call, and msaHelper receives this object as its
     * callback. The session id is created before getSysData has ever assigned visitorId, so it is
     * built from whatever visitorId holds at construction.
     */
    private SysInfoManager(Context context) {
        this.context = context;
        prefs = PreferenceHelper.getInstance(context);
        deviceInfo = SysInformation.getInstance(context);
        appInfo = StatisticsConfig.getInstance(context);
        sysData = new SysData();
        msaHelper = new DeviceIdHelper(this);

        sysData.clientType = prefs.getValue("clientType", "android");
        sysData.downloadChannel = prefs.getValue("downloadChannel", "");
        sysData.downloadIp = prefs.getValue("ip", "");
        sysData.sessionId = createSessionId();
        // The stored location is the JSON that setLocation writes. When it is empty or cannot be
        // parsed, the JSONObject constructor throws and all three location fields become empty
        // strings.
        try {
            String location = prefs.getValue("location", "");
            JSONObject locationObj = new JSONObject(location);
            sysData.locationCity = locationObj.optString("city");
            sysData.locationProvince = locationObj.optString("province");
            sysData.latLng = locationObj.optString("lngLat");
        } catch (Throwable e) {
            sysData.locationCity = sysData.locationProvince = sysData.latLng = "";
        }
        sysData.loginType = prefs.getValue("landType", "G");
        sysData.loginUserName = prefs.getValue("loginName", "");
        sysData.memberId = prefs.getValue("memberID", "");
        sysData.reservedField5 = "";
        sysData.extend = new HashMap<>();
        // fst is the first-start time. An empty value is set to the current millis and saved. A
        // 17-digit value is converted by StatisticsUtils.parseToMillis, falls back to the current
        // time when that returns -1, and is saved. Any other stored value is used unchanged.
        String fst = prefs.getValue("fst", "");
        if (TextUtils.isEmpty(fst)) {
            fst = StatisticsUtils.currentTimeMillisString();
            prefs.putAndCommit("fst", fst);
        } else if (fst.matches("^[0-9]\\d{16}$")) {
            long time = StatisticsUtils.parseToMillis(fst);
            if (-1 != time) {
                fst = String.valueOf(time);
            } else {
                fst = StatisticsUtils.currentTimeMillisString();
            }
            prefs.putAndCommit("fst", fst);
        }
        sysData.extend.put("fst", fst);
    }

    /**
     * Setters store "" instead of null, so the fields and preferences they write never receive
     * null from them.
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 设置客户端类型
     *
     * @param clntId 客户端类型
     */
    public final void setClientType(String clntId) {
        if (PatchProxy.proxy(new Object[]{clntId}, this, changeQuickRedirect, false, 30633, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        sysData.clientType = emptyIfNull(clntId);
        prefs.putAndCommit("clientType", emptyIfNull(clntId));
    }

    /**
     * 设置app的下载渠道
     *
     * @param channel 下载渠道
     */
    public final void setDownloadChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 30634, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        sysData.downloadChannel = emptyIfNull(channel);
        prefs.putAndCommit("downloadChannel", emptyIfNull(channel));
    }

    /**
     * 设置app的下载Ip
     *
     * @param ip 下载Ip
     */
    public final void setDownloadIp(String ip) {
        if (PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 30635, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        sysData.downloadIp = emptyIfNull(ip);
        prefs.putAndCommit("ip", emptyIfNull(ip));
    }

    public final void setLoginType(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 30636, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatLogger.info("StatisticsSystem", "login type =" + type);
        // Any value other than "R", null included, is stored as "G". The incoming value is logged
        // before it is normalised.
        if (!TextUtils.equals(type, "R")) {
            type = "G";
        }
        sysDataChanged = true;
        sysData.loginType = type;
        prefs.putAndCommit("landType", type);
    }

    public final void setLoginUserName(String userName) {
        if (PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 30637, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        // Setting a user name also forces the login type to "R".
        setLoginType("R");
        sysData.loginUserName = emptyIfNull(userName);
        prefs.putAndCommit("loginName", emptyIfNull(userName));
    }

    /**
     * 设置用户Id
     */
    public final void setMemberId(String memberId) {
        if (PatchProxy.proxy(new Object[]{memberId}, this, changeQuickRedirect, false, 30638, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        sysData.memberId = emptyIfNull(memberId);
        prefs.putAndCommit("memberID", emptyIfNull(memberId));
    }

    /**
     * 设置更新前版本信息
     *
     * @param version 旧版本号
     */
    public final void setEarlyVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 30639, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        sysData.earlyVersion = emptyIfNull(version);
        prefs.putAndCommit("previousVersionName", emptyIfNull(version));
    }

    /**
     * 设置地理位置
     *
     * @param province 地区
     * @param city     城市
     * @param lng      经度
     * @param lat      纬度
     */
    public final void setLocation(String province, String city, String region, String address,
                                  String lng, String lat) {
        if (PatchProxy.proxy(new Object[]{province, city, region, address, lng, lat}, this, changeQuickRedirect, false, 30640, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        // Only province passes through emptyIfNull. The other parts are joined by string
        // concatenation, so a null part appears as the text null. Example: city "A", region "B",
        // address "C", lng "1" and lat "2" give "A*BC" and "1;2".
        String cityName = city + "*" + region + address;
        String lngLatStr = lng + ";" + lat;
        sysData.locationCity = cityName;
        sysData.locationProvince = emptyIfNull(province);
        sysData.latLng = lngLatStr;
        // Persisted as JSON with the keys the constructor reads back. A failure here only skips
        // persistence; the in-memory fields are already updated.
        try {
            JSONObject locationObj = new JSONObject();
            locationObj.put("province", sysData.locationProvince);
            locationObj.put("city", sysData.locationCity);
            locationObj.put("lngLat", sysData.latLng);
            prefs.putAndCommit("location", locationObj.toString());
        } catch (Throwable ignore) {
        }
    }

    /**
     * 创建会话Id
     */
    private String createSessionId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30641, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // visitorId is read at call time, so calling updateSessionId after getSysData bases the
        // new id on the resolved visitor id.
        return StatisticsUtils.generateRequestId(sysData.visitorId);
    }

    /**
     * 更新会话Id
     */
    public final void updateSessionId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatLogger.info("StatisticsSystem", "update session id ");
        sysDataChanged = true;
        sysData.sessionId = createSessionId();
    }

    public final void setUtmParameter(String... sources) {
        if (PatchProxy.proxy(new Object[]{sources}, this, changeQuickRedirect, false, 30643, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is logged, and the stored utm record is left untouched.
        if (sources == null || sources.length == 0) {
            StatLogger.warn("StatisticsSystem", "UtmParameter is empty!");
            return;
        }
        try {
            sysDataChanged = true;
            StringBuilder utmBuilder = new StringBuilder();
            // At least five fields are always written, joined by "*@*". An empty or missing first
            // or second field becomes "direct", and later fields stay empty. Example: ("a") gives
            // "a*@*direct*@**@**@*", while six sources keep all six fields.
            int size = sources.length >= 5 ? sources.length : 5;
            for (int i = 0; i < size; i++) {
                if (i < sources.length && !TextUtils.isEmpty(sources[i])) {
                    utmBuilder.append(sources[i]);
                } else if (i == 0 || 1 == i) {
                    utmBuilder.append("direct");
                }
                if (i < size - 1) {
                    utmBuilder.append("*@*");
                }
            }
            // Saved with the current time so that getUtmParameter can expire it after one day.
            JSONObject utmObj = new JSONObject();
            utmObj.put(ParamKeys.UtmKeys.utmInfoKey, utmBuilder.toString());
            utmObj.put(ParamKeys.UtmKeys.timeKey, System.currentTimeMillis());
            prefs.putAndCommit("utm", utmObj.toString());
        } catch (Throwable ignore) {
        }
    }

    /**
     * 设置最后点击的广告 id 信息
     *
     * @param adClickid 广告点击id
     */
    public final void setAdClickId(String adClickid) {
        if (PatchProxy.proxy(new Object[]{adClickid}, this, changeQuickRedirect, false, 30644, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty id is ignored, and the previous click record stays in preferences.
        if (TextUtils.isEmpty(adClickid)) {
            return;
        }
        sysDataChanged = true;
        try {
            // Only preferences are updated here. getSysData copies the id into extend on its next
            // call, as long as the record is under one day old.
            JSONObject clickObj = new JSONObject();
            clickObj.put(ParamKeys.ClickKeys.timeKey, System.currentTimeMillis());
            clickObj.put(ParamKeys.ClickKeys.clickInfoKey, adClickid);
            prefs.putAndCommit("ad_clickid", clickObj.toString());
        } catch (Throwable ignore) {
        }
    }

    /**
     * 增加扩展字段
     *
     * @param extend 扩展字段
     */
    public final void addExtend(Map<String, String> extend) {
        if (PatchProxy.proxy(new Object[]{extend}, this, changeQuickRedirect, false, 30645, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extend == null || extend.isEmpty()) {
            return;
        }
        sysDataChanged = true;
        // Entries are merged into extend and replace existing values under the same keys.
        sysData.extend.putAll(extend);
    }

    /**
     * 设置保留字段5
     */
    public final void setReservedField5(String customerInfo) {
        if (PatchProxy.proxy(new Object[]{customerInfo}, this, changeQuickRedirect, false, 30646, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        // Held in memory only; the constructor resets it to "" on each start.
        sysData.reservedField5 = emptyIfNull(customerInfo);
    }

    /**
     * 设置yxTokenId
     */
    public final void setYxTokenId(String yxTokenId) {
        if (PatchProxy.proxy(new Object[]{yxTokenId}, this, changeQuickRedirect, false, 30647, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        // Kept only in the extend map and not in preferences, so it is lost on restart.
        sysData.extend.put("yxtokenid", emptyIfNull(yxTokenId));
    }

    public final SysData getSysData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30648, new Class[0], SysData.class);
        if (proxy.isSupported) {
            return (SysData) proxy.result;
        }
        // osVersion marks the record as filled. This block runs while osVersion is empty, so it
        // runs once as long as SysInformation.getOsVersion returns a non-empty value.
        if (TextUtils.isEmpty(sysData.osVersion)) {
            sysData.appName = deviceInfo.getAppName();
            String appVerName = deviceInfo.getAppVersionName();
            sysData.appVersion = appVerName;
            String previousVerName = prefs.getValue("versionName", "");
            // When the running version differs from the stored versionName, the stored one becomes
            // previousVersionName and the running one is saved. Otherwise the earlier
            // previousVersionName is reused. Example: stored 1.0 and running 1.1 give earlyVersion
            // 1.0 on this and later launches, until the version changes again.
            if (!appVerName.equals(previousVerName)) {
                prefs.putWithoutCommit("previousVersionName", previousVerName);
                prefs.putWithoutCommit("versionName", appVerName);
            } else {
                previousVerName = prefs.getValue("previousVersionName", "");
            }
            sysData.earlyVersion = previousVerName;
            sysData.os = "android";
            sysData.osVersion = SysInformation.getOsVersion();
            sysData.model = SysInformation.getDeviceModel();
            SysInformation.SimInfo simInfo = deviceInfo.getSimInfo();
            sysData.carrier = simInfo.carrierName;
            sysData.network = deviceInfo.getNetworkType();
            sysData.screenResolution = deviceInfo.getScreenResolution();
            sysData.adId = deviceInfo.getAndroidId();
            sysData.reservedField3 = getUserVersionState();
            Map<String, String> extend = sysData.extend;
            // Hardware values are read from preferences first and measured only when empty. The
            // writes are batched with putWithoutCommit and flushed once by applyChanges at the end
            // of the block.
            String cpuTypes = prefs.getValue("cpumodel", "");
            if (TextUtils.isEmpty(cpuTypes)) {
                cpuTypes = SysInformation.getCpuInfo();
                prefs.putWithoutCommit("cpumodel", cpuTypes);
            }
            String freqRate = prefs.getValue("cpufreq", "");
            if (TextUtils.isEmpty(freqRate)) {
                freqRate = SysInformation.getCpuFreq();
                prefs.putWithoutCommit("cpufreq", freqRate);
            }
            String ramSize = prefs.getValue("ram", "");
            if (TextUtils.isEmpty(ramSize)) {
                ramSize = SysInformation.getRamSize();
                prefs.putWithoutCommit("ram", ramSize);
            }
            String romSize = prefs.getValue("rom", "");
            if (TextUtils.isEmpty(romSize)) {
                romSize = SysInformation.getRomSize();
                prefs.putWithoutCommit("rom", romSize);
            }
            String imei = prefs.getValue("imeiID", "");
            String macAddress = prefs.getValue("mac", "");
            // The MAC address is looked up only when none is stored and Wi-Fi is reported enabled;
            // otherwise the stored or empty value is used.
            if (TextUtils.isEmpty(macAddress) && deviceInfo.isWifiEnabled2()) {
                macAddress = SysInformation.getMacAddress();
                prefs.putWithoutCommit("mac", macAddress);
            }
            extend.put("cpufreq", freqRate);
            extend.put("cpumodel", cpuTypes);
            extend.put("rom", romSize);
            extend.put("ram", ramSize);
            extend.put("Android_id", sysData.adId);
            extend.put("imei_id", imei);
            extend.put("appkey", appInfo.getAppId());//产品标识
            extend.put("mac", macAddress);//mac地址
            extend.put("v", "3.5.5");
            extend.put("brand", Build.BRAND);
            extend.put("ad_clntid", deviceInfo.getAllImei());
            extend.put("bssid", deviceInfo.getGatewayMacAddress());
            String aaid = prefs.getValue("aaid", "");
            extend.put("aaid", aaid);
            String oaid = prefs.getValue("oaid", "");
            extend.put("oaid", oaid);
            String vaid = prefs.getValue("vaid", "");
            extend.put("vaid", vaid);
            sysData.extend.put("imid", simInfo.imsi);
            sysData.extend.put("icid", simInfo.iccId);
            prefs.applyChanges();
        }

        // Runs at most once per instance, and only when oaid collection is enabled; the ids arrive
        // later through onIdsLoaded. Return codes 0 and -1 are not recorded, and any other code is
        // put under msa_errcode.
        if (appInfo.isOaidEnabled() && !msaErrorReported) {
            Map<String, String> extend = sysData.extend;
            int msaErrCode = msaHelper.getDeviceIds(context);
            if (0 != msaErrCode && -1 != msaErrCode) {
                extend.put("msa_errcode", String.valueOf(msaErrCode));
            }
            msaErrorReported = true;
        }

        // The visitor id and the utm string are recomputed on each call, so preference changes and
        // the one-day utm expiry take effect.
        sysData.visitorId = getDeviceImeiId();

        sysData.utmParameter = getUtmParameter();

        // The ad click id stays in extend only while its stored time is within 86,400,000 ms (one
        // day). A missing or unparsable record throws into the catch and leaves extend as it was.
        try {
            String adClickid = prefs.getValue("ad_clickid", "");
            JSONObject clickObj = new JSONObject(adClickid);
            long ctTime = clickObj.optLong(ParamKeys.ClickKeys.timeKey);
            if (System.currentTimeMillis() - ctTime > 24 * 3600 * 1000) {
                sysData.extend.remove("ad_clickid");
            } else {
                sysData.extend.put("ad_clickid", clickObj.optString(ParamKeys.ClickKeys.clickInfoKey));
            }
        } catch (Throwable ignore) {
        }
        if (sysDataChanged) {
            sysDataChanged = false;
        }
        return sysData;
    }

    /**
     * 更新网络
     */
    public final void updateNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        sysData.network = deviceInfo.getNetworkType();
    }

    /**
     * 更新BSSID
     */
    public final void updateBssid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sysDataChanged = true;
        sysData.extend.put("bssid", deviceInfo.getGatewayMacAddress());
    }

    /**
     * 版本是否发生了变化
     */
    public final boolean isVersionChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30651, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean ret = false;
        String appVerName = deviceInfo.getAppVersionName();
        String previousVerName = prefs.getValue("versionName", "");
        // Returns false when no versionName has been stored yet. getSysData saves the running
        // version as versionName, so this reports a change only when called before that happens in
        // the current launch.
        if (!TextUtils.isEmpty(previousVerName) && !appVerName.equals(previousVerName)) {
            ret = true;
        }
        return ret;
    }

    private String getDeviceImeiId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30652, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lookup order: the stored imeiID first. Next comes deviceInfo.getImei, whose value is
        // saved and copied into extend. Last comes deviceInfo.getDeviceId, whose value is not
        // saved and is looked up again on later calls.
        String imeID = prefs.getValue("imeiID", "");
        if (!TextUtils.isEmpty(imeID)) {
            return imeID;
        }
        String cacheImei = deviceInfo.getImei();
        if (!TextUtils.isEmpty(cacheImei)) {
            prefs.putAndCommit("imeiID", cacheImei);
            sysData.extend.put("imei_id", cacheImei);
            return cacheImei;
        }
        return deviceInfo.getDeviceId();
    }

    /**
     * 获取推广渠道参数,超过一天则返回默认值
     */
    private String getUtmParameter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30653, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String utmJson = prefs.getValue("utm", "");
            // Returns the stored utm string while it is at most one day old. An absent, expired or
            // unparsable record yields getDefaultUtm.
            if (!"".equals(utmJson)) {
                JSONObject utmObj = new JSONObject(utmJson);
                long ct = utmObj.optLong(ParamKeys.UtmKeys.timeKey);
                if (System.currentTimeMillis() - ct <= 24 * 3600 * 1000) {
                    return utmObj.optString(ParamKeys.UtmKeys.utmInfoKey);
                }
            }
            return getDefaultUtm();
        } catch (Throwable e) {
            return getDefaultUtm();
        }
    }

    private static String getDefaultUtm() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30654, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // This is the same string that setUtmParameter builds from empty sources:
        // "direct*@*direct*@**@**@*".
        return "direct" +
                "*@*" +
                "direct" +
                "*@*" +
                "" +
                "*@*" +
                "" +
                "*@*";
    }

    @Override
    public final void onIdsLoaded(String oaid, String vaid, String aaid) {
        if (PatchProxy.proxy(new Object[]{oaid, vaid, aaid}, this, changeQuickRedirect, false, 30655, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The isVerbose check avoids building the log string when it would not print.
        if (StatLogger.isVerbose()) {
            StatLogger.debug("StatisticsSystem", "oaid:" + oaid + ",vaid:" + vaid + ",aaid" + aaid);
        }
        Map<String, String> extend = sysData.extend;
        // Only non-empty ids overwrite the extend entries and preferences, so an earlier value
        // survives an empty report. The preference writes are flushed together by applyChanges.
        if (!TextUtils.isEmpty(oaid)) {
            extend.put("oaid", oaid);
            prefs.putWithoutCommit("oaid", oaid);
        }
        if (!TextUtils.isEmpty(vaid)) {
            extend.put("vaid", vaid);
            prefs.putWithoutCommit("vaid", vaid);
        }
        if (!TextUtils.isEmpty(aaid)) {
            extend.put("aaid", aaid);
            prefs.putWithoutCommit("aaid", aaid);
        }
        prefs.applyChanges();
    }

    private String getUserVersionState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30656, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The last version seen is also kept in system settings, under the package name as key. On
        // the first run of this install (isFirstIn) the state is "F" when that setting equals the
        // running version, "S" when it differs and "N" when it is absent. On later runs it is "U"
        // when the running version differs from the setting, and "-" otherwise. On an exception,
        // the value assigned before it is returned, which starts as "".
        String versionState = "";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String packageName = context.getPackageName();
            String lastVersion = Settings.System.getString(contentResolver, packageName);
            String appVerName = deviceInfo.getAppVersionName();
            if (prefs.getValue("isFirstIn", Boolean.TRUE)) {
                prefs.putAndCommit("isFirstIn", Boolean.FALSE);
                if (!TextUtils.isEmpty(lastVersion)) {
                    versionState = lastVersion.equals(appVerName) ? "F" : "S";
                } else {
                    versionState = "N";
                }
                Settings.System.putString(contentResolver, packageName, appVerName);
            } else if (!appVerName.equals(lastVersion)) {
                versionState = "U";
                Settings.System.putString(contentResolver, packageName, appVerName);
            } else {
                versionState = "-";
            }
        } catch (Throwable throwable) {
            StatLogger.error("StatisticsSystem", "user version throwable " + throwable.toString());
        }
        return versionState;
    }

    public final Map<String, String> getVisitorParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30657, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> map = new HashMap<>();
        String uniqueId = sysData.visitorId;
        // Resolves the id now when getSysData has not yet set visitorId.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = getDeviceImeiId();
        }
        map.put("vid", uniqueId);
        map.put("oaid", prefs.getValue("oaid", ""));
        map.put("snsr", getSnsr());
        return map;
    }

    private String getSnsr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30658, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String utmParameter = getUtmParameter();
            // String.split drops trailing empty fields, so the default "direct*@*direct*@**@**@*"
            // yields two parts and the length checks supply "" for content, campaign and term.
            // Example: "a*@*b*@*c" gives source a, medium b and content c.
            String[] sources = (utmParameter == null ? "" : utmParameter).split("\\*@\\*");
            int length = sources.length;
            // An empty or missing source or medium defaults to "direct".
            if (length > 0 && !TextUtils.isEmpty(sources[0])) {
                jsonObject.put("source", sources[0]);
            } else {
                jsonObject.put("source", "direct");
            }
            if (length > 1 && !TextUtils.isEmpty(sources[1])) {
                jsonObject.put("medium", sources[1]);
            } else {
                jsonObject.put("medium", "direct");
            }
            jsonObject.put("content", length > 2 ? sources[2] : "");
            jsonObject.put("campaign", length > 3 ? sources[3] : "");
            jsonObject.put("term", length > 4 ? sources[4] : "");
        } catch (Throwable ignore) {
        }
        return jsonObject.toString();
    }
}
