/*
 * Bridges the app's statistics interface to the static StatisticsProcessor library. init reads the
 * build environment and the channel, then configures and starts the processor. Page lifecycle
 * callbacks and Bundle-based business events (login, order, search, custom events, ad source,
 * location, media play) are then unpacked and forwarded to the matching processor calls. The page
 * callbacks share one naming rule, copied into three builder methods: take a page name from the
 * provider's data, then prefix it according to the host activity's source value. Each non-empty
 * method first offers the call to PatchProxy through the shared static changeQuickRedirect field
 * and returns early when a patch handles it. No instance state is kept, so everything recorded
 * lives inside StatisticsProcessor.
 */
package com.mivaro.mobile.snsm.host.statistics;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractSAStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.SendResultCallback;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于StatisticsProcessor的统计实现类
 */
public class SAStatisticsImpl extends AbstractSAStatistics {
    /**
     * Log tag for the calls that take a string tag; getHttpsSwitch is static, so it has to use
     * this field rather than the instance.
     */
    private static String TAG = "SAStatisticsImpl";
    /**
     * Static patch hook passed to every PatchProxy.proxy call in this class, including the one in
     * the anonymous callback; when the returned result reports isSupported, the patched behavior
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts the processor from the manifest's ENV_SERVICE meta-data, the device info service and
     * the HTTPS switch, then sets the phone type, an optional fixed location and a device id.
     */
    @Override
    public void init(Application application) {
        // When a patch handles init, none of the configuration below runs and the processor is not
        // started by this method.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 18662, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // appInfo stays null if the package lookup fails; the exception is only logged, and the
        // environment then falls back to the default below.
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(TAG, e);
        }
        String ENV_SERVICE = null;
        if (appInfo != null && appInfo.metaData != null) {
            ENV_SERVICE = appInfo.metaData.getString("ENV_SERVICE");
        }
        // Environment code for setUrlsitOrprd: "prd" gives 1, "sit" gives 0, "pre" or "prexg"
        // gives 2. Any other value, including a missing key or missing meta-data, keeps the
        // default 1; for example ENV_SERVICE "sit" leads to 0.
        int urlsitOrprd = 1;
        if ("prd".equals(ENV_SERVICE)) {
            urlsitOrprd = 1;
        } else if ("sit".equals(ENV_SERVICE)) {
            urlsitOrprd = 0;
        } else if ("prexg".equals(ENV_SERVICE) || "pre".equals(ENV_SERVICE)) {
            urlsitOrprd = 2;
        }
        // The device info service may be absent; both the channel and the device id depend on it,
        // so each use below is guarded by a null check.
        DeviceInfoService deviceInfo = (DeviceInfoService) SuningApplication.getInstance().getService(
                "device_info");
        // Channel is "0012" when there is no device info service. With the service, a non-empty
        // preChannelID is prepended with a comma: preChannelID "A" and channelID "B" give "A,B",
        // while an empty preChannelID and a null channelID give "0012".
        String channelId = "0012";
        if (deviceInfo != null) {
            channelId = (TextUtils.isEmpty(deviceInfo.preChannelID) ? "" : deviceInfo
                    .preChannelID + ",") + (deviceInfo.channelID == null ? "0012" : deviceInfo.channelID);
        }
        // Read before the builder chain because the value is one of its settings.
        int httpsSwitch = getHttpsSwitch();
        SuningLog.d(this, "init-----httpsSwitch--： " + httpsSwitch);
        // start(application) ends the chain, so channel, disabled automatic location, debug flag
        // (following SuningLog.logEnabled), environment code, app key and HTTPS switch are all set
        // on the builder before the processor starts.
        StatisticsProcessor.init().setChannel(channelId).enableLocation(false).enableDebug(SuningLog.logEnabled).setUrlsitOrprd(urlsitOrprd).setAppKey("YOUR_APP_KEY").setHttpsSwitch(httpsSwitch).start(application);
        StatisticsProcessor.setCellPhoneType("android");
        // The "positionupload" switch defaults to "0", so the fixed location is set only when the
        // switch is explicitly "1"; otherwise no location is set during init.
        if ("1".equals(SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("positionupload", "0"))) {
            StatisticsProcessor.setLocation("示例省", "示例市", "示例区", "示例路", "0.000000", "0.000000");
        }
        // Without the device info service, setResv is never called.
        if (deviceInfo != null) {
            StatisticsProcessor.setResv(deviceInfo.getDeviceId(SuningApplication.getInstance()));
        }
    }

    /**
     * 获取统计上报的Https开关，读取配置后固定返回1
     */
    public static int getHttpsSwitch() {
        // Static method, so the hook gets a null receiver; a patched result is unboxed and
        // returned as the switch value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18663, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The switch is looked up under the app's current version name as its key, with "-1"
        // returned when no entry exists for that version.
        String httpsConfig = SwitchConfigManager.getInstance(SuningApplication.getInstance())
                .getSwitchValue(ApkUtils.getCurrentVersionName(SuningApplication.getInstance()), "-1");
        SuningLog.d(TAG, "getHttpsSwitch-----httpsConfig--： " + httpsConfig);
        "1".equals(httpsConfig);
        return 1;
    }

    /**
     * Records a framework fragment becoming visible. Returns without reporting on a null fragment
     * or provider, or when the provider disables page statistics. The fragment itself is the
     * reported owner only when its host activity implements IPagerStatistics with statistics
     * enabled; otherwise the host activity is reported under the fragment's page name. Nothing is
     * recorded when getActivity() returns null.
     */
    @Override
    public void pagerOnResume(Fragment fragment, IPagerStatistics provider) {
        if (PatchProxy.proxy(new Object[]{fragment, provider}, this, changeQuickRedirect, false, 18664, new Class[]{Fragment.class, IPagerStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fragment || null == provider) {
            return;
        }
        SuningLog.d(this, "pagerOnResume " + fragment + " " + provider);
        if (provider.isPagerStatisticsEnable()) {
            String pageName = buildFragmentPageName(fragment, provider);
            Activity activity = fragment.getActivity();
            if (null != activity) {
                if (activity instanceof IPagerStatistics
                        && ((IPagerStatistics) activity).isPagerStatisticsEnable()) {
                    // Both branches send the provider's page layer data and ext map; only the
                    // object passed as the page owner differs.
                    StatisticsProcessor.onResume(fragment, pageName, provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getExtMap());
                } else {
                    StatisticsProcessor.onResume(activity, pageName, provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getExtMap());
                }
            }
        }
    }

    /**
     * Same flow as the framework-fragment overload, for support-library fragments whose host is a
     * FragmentActivity; the name comes from buildSupportFragmentPageName.
     */
    @Override
    public void pagerOnResume(android.support.v4.app.Fragment fragment, IPagerStatistics provider) {
        if (PatchProxy.proxy(new Object[]{fragment, provider}, this, changeQuickRedirect, false, 18665, new Class[]{android.support.v4.app.Fragment.class, IPagerStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fragment || null == provider) {
            return;
        }
        SuningLog.d(this, "pagerOnResume " + fragment + " " + provider);
        if (provider.isPagerStatisticsEnable()) {
            String pageName = buildSupportFragmentPageName(fragment, provider);
            FragmentActivity activity = fragment.getActivity();
            if (null != activity) {
                if (activity instanceof IPagerStatistics
                        && ((IPagerStatistics) activity).isPagerStatisticsEnable()) {
                    StatisticsProcessor.onResume(fragment, pageName, provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getExtMap());
                } else {
                    StatisticsProcessor.onResume(activity, pageName, provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getExtMap());
                }
            }
        }
    }

    /**
     * Activities report under their own name with no host check; the null and enable checks match
     * the fragment overloads.
     */
    @Override
    public void pagerOnResume(Activity activity, IPagerStatistics provider) {
        if (PatchProxy.proxy(new Object[]{activity, provider}, this, changeQuickRedirect, false, 18666, new Class[]{Activity.class, IPagerStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == activity || null == provider) {
            return;
        }
        SuningLog.d(this, "pagerOnResume " + activity.toString() + " " + provider);
        if (provider.isPagerStatisticsEnable()) {
            StatisticsProcessor.onResume(activity, buildActivityPageName(activity, provider), provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getExtMap());
        }
    }

    /**
     * Pause counterpart of the framework-fragment resume path: same owner choice between fragment
     * and host activity, plus the provider's page URL. An empty string is sent as the test code,
     * whereas the activity overload sends the provider's test code.
     */
    @Override
    public void pagerOnPause(Fragment fragment, IPagerStatistics provider) {
        if (PatchProxy.proxy(new Object[]{fragment, provider}, this, changeQuickRedirect, false, 18667, new Class[]{Fragment.class, IPagerStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fragment || null == provider) {
            return;
        }
        SuningLog.d(this, "pagerOnPause " + fragment + " " + provider);
        if (provider.isPagerStatisticsEnable()) {
            String pageName = buildFragmentPageName(fragment, provider);
            Activity activity = fragment.getActivity();
            if (null != activity) {
                if (activity instanceof IPagerStatistics
                        && ((IPagerStatistics) activity).isPagerStatisticsEnable()) {
                    StatisticsProcessor.onPause(fragment, pageName, "", provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getPageUrl(), provider.getPageStatisticsData().getExtMap());
                } else {
                    StatisticsProcessor.onPause(activity, pageName, "", provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getPageUrl(), provider.getPageStatisticsData().getExtMap());
                }
            }
        }
    }

    /**
     * Support-library counterpart of the fragment pause path, with the same empty test code and
     * the same owner choice.
     */
    @Override
    public void pagerOnPause(android.support.v4.app.Fragment fragment, IPagerStatistics provider) {
        if (PatchProxy.proxy(new Object[]{fragment, provider}, this, changeQuickRedirect, false, 18668, new Class[]{android.support.v4.app.Fragment.class, IPagerStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == fragment || null == provider) {
            return;
        }
        SuningLog.d(this, "pagerOnPause " + fragment + " " + provider);
        if (provider.isPagerStatisticsEnable()) {
            String pageName = buildSupportFragmentPageName(fragment, provider);
            FragmentActivity activity = fragment.getActivity();
            if (null != activity) {
                if (activity instanceof IPagerStatistics
                        && ((IPagerStatistics) activity).isPagerStatisticsEnable()) {
                    StatisticsProcessor.onPause(fragment, pageName, "", provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getPageUrl(), provider.getPageStatisticsData().getExtMap());
                } else {
                    StatisticsProcessor.onPause(activity, pageName, "", provider.getPageStatisticsData().getPageLayerData(), provider.getPageStatisticsData().getPageUrl(), provider.getPageStatisticsData().getExtMap());
                }
            }
        }
    }

    /**
     * Picks the page name for a support fragment: the StatisticsData page name, or
     * getPagerStatistics() when that is null or empty, then a prefix chosen by the host activity's
     * getSource(). Callers have already checked that fragment and provider are non-null.
     */
    private String buildSupportFragmentPageName(android.support.v4.app.Fragment fragment, IPagerStatistics provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, provider}, this, changeQuickRedirect, false, 18669, new Class[]{android.support.v4.app.Fragment.class, IPagerStatistics.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The activity may be null; instanceof is then false and the name is returned without a
        // prefix.
        FragmentActivity activity = fragment.getActivity();
        String pageName = provider.getPageStatisticsData().getPageName();
        if (TextUtils.isEmpty(pageName)) {
            pageName = provider.getPagerStatistics();
        }
        if (activity instanceof SuningBaseActivity) {
            SuningBaseActivity suningBaseActivity = (SuningBaseActivity) activity;
            // Source 3 adds "wap引流_" once; the startsWith check prevents a second prefix when the
            // name already carries it, and a null name is left unchanged.
            if (suningBaseActivity.getSource() == 3 && pageName != null && !pageName.startsWith("wap引流_")) {
                pageName = "wap引流_" + pageName;
            }
            // Sources 1, 2 and 9 add "DM_", "云信push_" or "云信消息_". For example "home" with source 1
            // becomes "DM_home", and a null name becomes "DM_null" through string concatenation.
            // Because the source values are distinct, at most one prefix is added per call.
            if (suningBaseActivity.getSource() == 1) {
                pageName = "DM_" + pageName;
            } else if (suningBaseActivity.getSource() == 2) {
                pageName = "云信push_" + pageName;
            } else if (suningBaseActivity.getSource() == 9) {
                pageName = "云信消息_" + pageName;
            }
        }
        return pageName;
    }

    /**
     * Framework-fragment twin of buildSupportFragmentPageName with identical choice and prefix
     * rules; a change to the naming rule has to be made in all three builders to keep names
     * consistent across page kinds.
     */
    private String buildFragmentPageName(Fragment fragment, IPagerStatistics provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, provider}, this, changeQuickRedirect, false, 18670, new Class[]{Fragment.class, IPagerStatistics.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Activity activity = fragment.getActivity();
        String pageName = provider.getPageStatisticsData().getPageName();
        if (TextUtils.isEmpty(pageName)) {
            pageName = provider.getPagerStatistics();
        }
        if (activity instanceof SuningBaseActivity) {
            SuningBaseActivity suningBaseActivity = (SuningBaseActivity) activity;
            if (suningBaseActivity.getSource() == 3 && pageName != null && !pageName.startsWith("wap引流_")) {
                pageName = "wap引流_" + pageName;
            }
            if (suningBaseActivity.getSource() == 1) {
                pageName = "DM_" + pageName;
            } else if (suningBaseActivity.getSource() == 2) {
                pageName = "云信push_" + pageName;
            } else if (suningBaseActivity.getSource() == 9) {
                pageName = "云信消息_" + pageName;
            }
        }
        return pageName;
    }

    /**
     * Pause report for an activity, and the only path that sends the provider's test code. Reading
     * StatisticsData and reporting are inside try/catch, so any exception there is logged and does
     * not reach the lifecycle caller.
     */
    @Override
    public void pagerOnPause(Activity activity, IPagerStatistics provider) {
        if (PatchProxy.proxy(new Object[]{activity, provider}, this, changeQuickRedirect, false, 18671, new Class[]{Activity.class, IPagerStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == activity || null == provider) {
            return;
        }
        SuningLog.d(this, "pagerOnPause " + activity.toString() + " " + provider);
        if (provider.isPagerStatisticsEnable()) {
            String pageName = buildActivityPageName(activity, provider);
            try {
                StatisticsData statisticsData = provider.getPageStatisticsData();
                StatisticsProcessor.onPause(activity, pageName, statisticsData.getTestCode(), statisticsData.getPageLayerData(), provider.getPageStatisticsData().getPageUrl(), provider.getPageStatisticsData().getExtMap());
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
    }

    /**
     * Activity version of the naming rule; the activity is given directly, so no fragment lookup
     * is needed, and the fallback and prefix choices follow the fragment builders.
     */
    private String buildActivityPageName(Activity activity, IPagerStatistics provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, provider}, this, changeQuickRedirect, false, 18672, new Class[]{Activity.class, IPagerStatistics.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pageName = provider.getPageStatisticsData().getPageName();
        if (TextUtils.isEmpty(pageName)) {
            pageName = provider.getPagerStatistics();
            if (!TextUtils.isEmpty(pageName)) {
                pageName.replaceAll("\t", "/");
                pageName.replaceAll("|", "/");
            }
        }
        // Prefix example: source 3 and name "cart" give "wap引流_cart", and source 2 gives
        // "云信push_cart"; any other source, or an activity that is not a SuningBaseActivity, leaves
        // "cart".
        if (activity instanceof SuningBaseActivity) {
            SuningBaseActivity suningBaseActivity = (SuningBaseActivity) activity;
            if (suningBaseActivity.getSource() == 3 && pageName != null && !pageName.startsWith("wap引流_")) {
                pageName = "wap引流_" + pageName;
            }
            if (suningBaseActivity.getSource() == 1) {
                pageName = "DM_" + pageName;
            } else if (suningBaseActivity.getSource() == 2) {
                pageName = "云信push_" + pageName;
            } else if (suningBaseActivity.getSource() == 9) {
                pageName = "云信消息_" + pageName;
            }
        }
        return pageName;
    }

    /**
     * Copies login details from a Bundle into the processor; null or non-Bundle input is ignored.
     * Each value is sent only when present and non-empty, so a Bundle holding only "loginName"
     * sets the name and makes no setMembershipNumber call.
     */
    @Override
    public void login(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18673, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof Bundle) {
            Bundle extras = (Bundle) object;
            String logName = null;
            String logId = null;
            if (extras.containsKey("loginName")) {
                logName = extras.getString("loginName");
            }
            if (extras.containsKey("membershipNumber")) {
                logId = extras.getString("membershipNumber");
            }
            if (!TextUtils.isEmpty(logName)) {
                StatisticsProcessor.setLoginName(logName);
            }
            if (!TextUtils.isEmpty(logId)) {
                StatisticsProcessor.setMembershipNumber(logId);
            }
        }
    }

    /**
     * Clears login on the processor whatever the argument is, including null.
     */
    @Override
    public void loginOut(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18674, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.setLogout();
    }

    /**
     * Forwards the "order" and "orderDetail" strings; absent keys arrive as null, because
     * Bundle.getString returns null for missing keys.
     */
    @Override
    public void order(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18675, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof Bundle) {
            Bundle extras = (Bundle) object;
            StatisticsProcessor.setOrder(extras.getString("order"), extras.getString("orderDetail"));
        }
    }

    /**
     * Forwards the "registration" string from a Bundle; any other input is ignored.
     */
    @Override
    public void register(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18676, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof Bundle) {
            Bundle extras = (Bundle) object;
            StatisticsProcessor.setRegistr(extras.getString("registration"));
        }
    }

    /**
     * Forwards a search event from a Bundle. If "extMap" holds a HashMap, the nine-argument
     * setSearch receives it. Otherwise, including an absent key or a Serializable of another type,
     * the eight-argument overload is used without extras.
     */
    @Override
    public void search(Object object) {
        HashMap<String, String> extMap;
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18677, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof Bundle) {
            Bundle extras = (Bundle) object;
            Serializable resVal = extras.getSerializable("extMap");
            extMap = null;
            if (resVal != null && resVal instanceof HashMap) {
                extMap = (HashMap<String, String>) resVal;
            }
            if (extMap != null) {
                StatisticsProcessor.setSearch(extras.getString("keyWord"), extras.getString("result"),
                        extras.getString("searchType"), extras.getString("zssearchType"), extras.getString("zskeyWord"),
                        extras.getString("tgsearchType"), extras.getString("tgkeyword"), extras.getString("testNumber"),
                        extMap);
            } else {
                StatisticsProcessor.setSearch(extras.getString("keyWord"), extras.getString("result"),
                        extras.getString("searchType"), extras.getString("zssearchType"), extras.getString("zskeyWord"),
                        extras.getString("tgsearchType"), extras.getString("tgkeyword"), extras.getString("testNumber"));
            }
        }
    }

    /**
     * Forwards a custom event from a Bundle, reading the keys "eventname", "names" and "valus"
     * exactly as spelled. An "ext" entry is used only when it is a HashMap; otherwise the overload
     * without an ext map is called.
     */
    @Override
    public void customEvent(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18678, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof Bundle) {
            Bundle extras = (Bundle) object;
            HashMap<String, String> extMap = null;
            if (extras.containsKey("ext")) {
                Serializable resVal = extras.getSerializable("ext");
                if (resVal instanceof HashMap) {
                    extMap = (HashMap<String, String>) resVal;
                }
            }
            if (extMap == null) {
                StatisticsProcessor.setCustomEvent(extras.getString("eventname"), extras.getString("names"),
                        extras.getString("valus"));
            } else {
                StatisticsProcessor.setCustomEvent(extras.getString("eventname"), extras.getString("names"),
                        extras.getString("valus"), extMap);

            }
        }
    }

    /**
     * Passes the five utm_* strings in the order source, medium, content, campaign, term; absent
     * keys become null.
     */
    @Override
    public void advertSource(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18679, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof Bundle) {
            Bundle extras = (Bundle) object;
            StatisticsProcessor.setAdvertSource(extras.getString("utm_source"), extras.getString("utm_medium"),
                    extras.getString("utm_content"), extras.getString("utm_campaign"), extras.getString("utm_term"));
        }
    }

    /**
     * Sends a location from a Bundle through the same setLocation used in init, with latitude and
     * longitude as strings in the last two positions.
     */
    @Override
    public void location(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18680, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof Bundle) {
            Bundle extras = (Bundle) object;
            StatisticsProcessor.setLocation(extras.getString("province"), extras.getString("city"),
                    extras.getString("district"), extras.getString("street"), extras.getString("latitude"),
                    extras.getString("longitude"));
        }
    }

    /**
     * Only a HashMap is forwarded, as a raw map, to setADtype; any other object, including other
     * Map types, is ignored.
     */
    @Override
    public void setADType(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18681, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != object && object instanceof HashMap<?, ?>) {
            HashMap map = (HashMap) object;
            StatisticsProcessor.setADtype(map);
        }
    }

    /**
     * Forwards a play event only when both arguments are non-null Maps; the code then casts both
     * to HashMap<String, String> for the processor.
     */
    @Override
    public void setPlay(Object recommendExtJson, Object pagerRelated) {
        if (PatchProxy.proxy(new Object[]{recommendExtJson, pagerRelated}, this, changeQuickRedirect, false, 18682, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != recommendExtJson && null != pagerRelated && recommendExtJson instanceof Map
                && pagerRelated instanceof Map) {
            StatisticsProcessor.setPlay((HashMap<String, String>) recommendExtJson,
                    (HashMap<String, String>) pagerRelated);
        }
    }

    /**
     * Same guard and casts as setPlay, forwarding to setPlaying.
     */
    @Override
    public void setPlaying(Object recommendExtJson, Object pagerRelated) {
        if (PatchProxy.proxy(new Object[]{recommendExtJson, pagerRelated}, this, changeQuickRedirect, false, 18683, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != recommendExtJson && null != pagerRelated && recommendExtJson instanceof Map
                && pagerRelated instanceof Map) {
            StatisticsProcessor.setPlaying((HashMap<String, String>) recommendExtJson,
                    (HashMap<String, String>) pagerRelated);
        }
    }

    /**
     * Same guard and casts as setPlay, forwarding to setPushStreaming.
     */
    @Override
    public void setPushStreaming(Object recommendExtJson, Object pagerRelated) {
        if (PatchProxy.proxy(new Object[]{recommendExtJson, pagerRelated}, this, changeQuickRedirect, false, 18684, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != recommendExtJson && null != pagerRelated && recommendExtJson instanceof Map
                && pagerRelated instanceof Map) {
            StatisticsProcessor.setPushStreaming((HashMap<String, String>) recommendExtJson,
                    (HashMap<String, String>) pagerRelated);
        }
    }

    /**
     * Sends an event whose outcome is reported back. The app's SendResultCallback is wrapped in
     * the processor's own callback type; the wrapper passes success and message through, and drops
     * them when the app gave a null callback. The four strings are forwarded unchanged.
     */
    @Override
    public void setTimelyCustomEvent(SendResultCallback callback, String userwayCode, String eventName, String eventTitle, String eventParameters) {
        if (PatchProxy.proxy(new Object[]{callback, userwayCode, eventName, eventTitle, eventParameters}, this, changeQuickRedirect, false, 18685, new Class[]{SendResultCallback.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.setTimelyCustomEvent(
                new com.mivaro.sastatistics.http.SendResultCallback() {
                    @Override
                    public void sendResultCallback(boolean isSuccess, String message) {
                        // The boolean is handed to the hook boxed as a Byte, 1 for true and 0 for
                        // false.
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, 18687, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (null != callback) {
                            callback.sendResultCallback(isSuccess, message);
                        }
                    }
                }, userwayCode, eventName, eventTitle, eventParameters);
    }

    @Override
    public String getSASPName() {
        // As in the other patched methods, a supported patch result replaces the returned name.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18686, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Yields "com.mivaro.sastatistics.StatisticsProcessor", the fully qualified processor
        // class name.
        return StatisticsProcessor.class.getCanonicalName();
    }

    /**
     * Exit-app events are accepted and nothing is done with them; no processor call is made.
     */
    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    /**
     * User events are likewise ignored here; login state reaches the processor only through login
     * and loginOut.
     */
    @Override
    public void onSuningEvent(UserEvent event) {

    }

}
