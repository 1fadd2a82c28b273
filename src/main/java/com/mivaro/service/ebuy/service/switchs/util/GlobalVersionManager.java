/*
 * Processes the version map from the switch-version response and keeps local configuration in step
 * with it. For the switch-config, switch-list and V6 resource versions, versionSuccessManager
 * compares the server value with the one stored in preferences and clears or refetches data only
 * when they differ. City, weather and logo versions are passed on or stored directly. Switch-list
 * and HTTPS-config requests share one result listener, which tells them apart by task id. A
 * switch-list result applies global switches and notifies the owner's listener, and an
 * HTTPS-config result decides whether HTTPS and secure image URLs are used and which hosts are
 * excluded.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.abtest.ConfigManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.network.HttpUrlFilter;
import com.mivaro.mobile.network.OkHttp3Switch;
import com.mivaro.mobile.network.OkHttpImgUrlFilter;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.mobile.vfast.NativeResUpdater;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.b.SwitchListener;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.task.AppSwitchNewTask;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * [拉取开关信息最新版本号]<br>
 *
 */
public class GlobalVersionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Task ids are set on the requests so the shared listener can route each result by
     * task.getId().
     */
    private static final int GET_SWITCH_REQUEST_ID = 1091637531;
    private static final int GET_CITY_FLOOR_REQUEST_ID = 1091637521;
    private static final int GET_HTTPSCONFIG_REQUEST_ID = 1091637553;
    private static final String SP_WEATHERVERSION = "sp_weatherversion";
    private static final String SP_SWITCH_CONFIG_VERSION = "sp_switchconfigversion";
    private static final String SP_LOGO_VERSION = "sp_external_logo_version";
    /**
     * Key in the switch-config preferences that holds the HTTPS exclusion list as ';'-separated
     * entries, which isHttpsOn reads.
     */
    private static final String SP_HTTPS_BLACKLIST = "sp_https_blacklist";
    private String mABTestVersion;

    private static final String SP_V6 = "sp_v6";

    /**
     * Config name passed to SwitchConfigTask when the HTTPS settings are requested from the
     * server.
     */
    private static final String AHTTPSOFF = "AhttpsOffNew";

    /**
     * Owner that holds the switch listener; postSwitchEvent reads the listener through it on each
     * call.
     */
    private GlobalAPVManager mNgHomeInfoManager;

    /**
     * Handles results of the switch-list and HTTPS-config tasks; a task id that matches neither
     * case is ignored.
     */
    private SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A Robust patch that handles this call replaces the rest of the method.
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31194, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            int taskId = task.getId();
            switch (taskId) {
                case GET_SWITCH_REQUEST_ID:
                    if (result.isSuccess()) {
                        switchTaskSuccess();
                    } else {
                        switchTaskFail();
                    }
                    break;
                case GET_HTTPSCONFIG_REQUEST_ID:
                    if (result.isSuccess()) {
                        JSONObject json = (JSONObject) result.getData();
                        if (json != null) {
                            // The response is searched for a key equal to the current app version
                            // name, so HTTPS settings can differ per version; the variable city
                            // holds that version name.
                            String city = ApkUtils.getCurrentVersionName(Module.getApplication());
                            String httpsConfig = "";
                            boolean isCity = false;
                            // The switchname1 value is the status used for a matching version key
                            // and also, when no key matches, as the general fallback.
                            String status = json.optString("switchname1");
                            Iterator<String> iterater = json.keys();
                            while (iterater.hasNext()) {
                                Object key = iterater.next();
                                if (city.equals(key.toString())) {
                                    isCity = true;
                                    SwitchConfigManager switchMap = SwitchConfigManager.getInstance(Module.getApplication());
                                    httpsConfig = json.optString(city);
                                    // Storing the status under the version name lets
                                    // sendHttpsConfigRequest skip the network call next time when
                                    // the status is "0" or "1".
                                    switchMap.putString(city, status);
                                    if ("0".equals(status)) {
                                        switchMap.saveSwitchConfigPreference();
                                        handleHttpsConfig(false,false);
                                    } else if ("1".equals(status)) {
                                        // The blacklist is staged and committed before
                                        // handleHttpsConfig runs, because isHttpsOn reads it back
                                        // from committed preferences; for example, the value "a;b"
                                        // becomes a two-entry exclusion list.
                                        switchMap.putString(SP_HTTPS_BLACKLIST, httpsConfig);
                                        switchMap.saveSwitchConfigPreference();
                                        handleHttpsConfig(true, true);
                                    } else {
                                        // Any other status is still stored and committed, and
                                        // HTTPS stays on without the secure image filter; because
                                        // the stored value is neither "0" nor "1", the next
                                        // sendHttpsConfigRequest asks the server again.
                                        switchMap.saveSwitchConfigPreference();
                                        handleHttpsConfig(true, false);
                                    }
                                    break;
                                }
                            }
                            // When no key matches this version, nothing is stored and secure
                            // images stay off; only status "0" turns HTTPS off.
                            if(!isCity){
                                if ("0".equals(status)) {
                                    handleHttpsConfig(false, false);
                                } else if ("1".equals(status)) {
                                    handleHttpsConfig(true, false);
                                } else {
                                    handleHttpsConfig(true, false);
                                }
                            }
                        }
                    } else {
                        // A failed request leaves HTTPS on and turns the secure image filter off.
                        handleHttpsConfig(true, false);
                    }
                    break;

            }
        }

    };

    public GlobalVersionManager(GlobalAPVManager mgr) {
        mNgHomeInfoManager = mgr;
    }

    /**
     * Version fail.
     */
    public void versionFailManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored floor version is cleared and the switch list is fetched again, even though no
        // version data arrived.
        SuningSP.getInstance().putPreferencesVal("currentfloorversion", "");
        sendSwitchRequest();
    }

    /**
     * Switch task fail.
     */
    public void switchTaskFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting the stored switch version to "0" makes handleSwitch see a mismatch on the next
        // response with any other version, so the switch list is requested again.
        SuningSP.getInstance().putPreferencesVal("currentswitchversion", "0");
        postSwitchEvent(false);
    }

    /**
     * Handle a bTest.
     *
     * @param abtestversion the abtestversion
     */
    public void handleABTest(String abtestversion) {
        if (PatchProxy.proxy(new Object[]{abtestversion}, this, changeQuickRedirect, false, 31179, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ConfigManager.getInstance().checkVersion(Module.getApplication().getApplicationContext(), abtestversion);
    }

    /**
     * Post switch event.
     *
     * @param success the success
     */
    public void postSwitchEvent(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31180, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an owner or a registered listener the event is dropped; success is true both
        // after a fresh switch list and when the stored version already matches.
        if (mNgHomeInfoManager != null) {
            SwitchListener switchListener = mNgHomeInfoManager.getSwitchListener();
            if (switchListener != null) {
                switchListener.onSwitchChanged(success);
            }
        }
    }

    /**
     * Switch task success.
     */
    public void switchTaskSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are notified before the switch values below are applied.
        postSwitchEvent(true);

        //全局https 开关
        String globalHttps = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("agw_https", "0");
        // Each switch is on only for the exact string "1"; the default "0" or any other value
        // turns it off.
        Http2Internal.getInstance().setHttpsEnable("1".equals(globalHttps));

        // HttpDns
        String httpDns = SwitchManager.getInstance(Module.getApplication().getApplicationContext()).getSwitchValue("httpdnson", "0");
        SNDnsProcessor.setHttpDnsOn("1".equals(httpDns));

        // 日志切换
        String switchLog = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("custom_log_enable", "0");
        CustomLogManager.get(Module.getApplication()).setEnable("1".equals(switchLog));
        String rolloutkg = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("rolloutkg", "");
        // When rolloutkg is "1", the rolloutLdc cookie is removed from the cookie domain; the
        // production domain is used only when the environment constant is "prd".
        if ("1".equals(rolloutkg)) {
            String tempCookieDomain = ".cnsuning.com";
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                tempCookieDomain = ".mivaro.com";
            }
            deleteCookie(tempCookieDomain, "rolloutLdc");
        }
    }

    /**
     * Removes a cookie by setting it again with an empty value, path /, the given domain,
     * Max-Age=0 and an expiry in the past; for key k and domain d the string passed to
     * CookieManager for d begins "k=; path=/; domain=d; Max-Age=0".
     */
    private void deleteCookie(String tempCookieDomain,String key) {
        if (PatchProxy.proxy(new Object[]{tempCookieDomain, key}, this, changeQuickRedirect, false, 31182, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String cookieDomain = tempCookieDomain;
        String cookieName = key + "=; path=/" ;
        cookieName += "; domain=";
        cookieName += cookieDomain;
        cookieName += "; Max-Age=0; Expires=Thu, 01-Jan-1970 00:00:00 GMT";
        CookieManager.getInstance().setCookie(cookieDomain, cookieName);
    }

    /**
     * 版本接口返回成功数据进行业务处理
     *
     * @param data
     */
    public void versionSuccessManager(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31183, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        mABTestVersion = data.get("currentABTestVersion");

        // Each handler reads its own key from this map; when that key is missing, handleSwitch and
        // handleVFast skip their work and handleConfigSwitch skips only its clearing step.
        handleConfigSwitch(data);
        handleSwitch(data);
        saveLocalCityDispose(data == null ? "" : data.get("currentCityListVersion"));
        handleVFast(data);
        handleGoodsdetailWeather(data);
        handleExternalLogo(data);
    }

    /**
     * Handle goodsdetail weather.
     *
     * @param data the data
     */
    public void handleGoodsdetailWeather(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31184, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The weather version is stored as received, with no empty check.
        String version = data.get("weatherVersion");
        SuningSP.getInstance().putPreferencesVal(SP_WEATHERVERSION, version);
    }

    /**
     * Handle external logo.
     *
     * @param data the data
     */
    public void handleExternalLogo(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31185, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        String version = data.get("logoVersion");
        // A missing or empty logo version is stored as an empty string.
        if (TextUtils.isEmpty(version)) {
            version = "";
        }
        SuningSP.getInstance().putPreferencesVal(SP_LOGO_VERSION, version);
    }

    /**
     * Handle v fast.
     *
     * @param data the data
     */
    public void handleVFast(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31186, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resources are requested only when the server sends a V6 version that differs from the
        // stored one; for example, a stored "" and a received "3" trigger a request.
        String v6Version = SuningSP.getInstance().getPreferencesVal(SP_V6, "");
        final String currentV6 = data.get("currentV6");
        if (currentV6 != null && !v6Version.equals(currentV6)) {
            // request res info
            NativeResUpdater vFast = NativeResUpdater.getInstance(Module.getApplication());
            vFast.setListener(new NativeResUpdater.OnDownloadOverListener() {
                @Override
                public void onDownloadOver(boolean success) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31195, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The new version is saved only after a successful download, so a failure
                    // keeps the old value and the same version is requested again on the next
                    // response.
                    if (success) {
                        SuningSP.getInstance().putPreferencesVal(SP_V6, currentV6);
                    }
                }
            });
            vFast.requestResourceAddress(currentV6);
        }
    }

    /**
     * Save local city dispose.
     *
     * @param version the version
     */
    private void saveLocalCityDispose(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 31187, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The city-list version, which may be null, is passed on to the location service.
        Module.getLocationService().updateAllCity(version);
    }

    /**
     * 处理APV接口返回数据中开关相关的
     *
     * @param data
     */
    public void handleSwitch(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31188, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored switch version defaults to "0" when none has been saved.
        String currentSwitch = SuningSP.getInstance().getPreferencesVal("currentswitchversion", "0");
        String newSwitch = data.get("currentSwitchVersion");
        if (newSwitch != null) {
            // If the version is the same, no request is made and listeners are told the switches
            // are current. If it is new, it is saved before the request, and switchTaskFail resets
            // it to "0" if that request fails.
            if (currentSwitch.equals(newSwitch)) {
                postSwitchEvent(true);
            } else {
                SuningSP.getInstance().putPreferencesVal("currentswitchversion", newSwitch);
                sendSwitchRequest();
            }
        }
    }

    public void sendSwitchRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clear old data
        SwitchManager.getInstance(Module.getApplication()).clearSwitchPreference();
        // The stored switch values were cleared just above, so values from the previous version
        // are gone even if this request fails.
        AppSwitchNewTask mSwitchTask = new AppSwitchNewTask(Module.getApplication().getApplicationContext(),
                FunctionUtils.getChannelId(Module.getApplication().getApplicationContext()));
        mSwitchTask.setOnResultListener(listener);
        // The id routes the result to the switch-list case of the shared listener.
        mSwitchTask.setId(GET_SWITCH_REQUEST_ID);
        mSwitchTask.setLoadingType(0);
        mSwitchTask.execute();
    }

    /**
     * Handle config switch.
     *
     * @param data the data
     */
    public void handleConfigSwitch(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31190, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // 配置开关新增版本
        String currentSwitch = SuningSP.getInstance().getPreferencesVal(SP_SWITCH_CONFIG_VERSION, "");
        String newSwitch = data.get("currentSwitchConfigVersion");
        // A changed switch-config version clears every switch-config preference, including any
        // cached HTTPS status and blacklist, so the HTTPS request below goes to the server.
        if (newSwitch != null && !currentSwitch.equals(newSwitch)) {
            SwitchConfigManager.getInstance(Module.getApplication()).clearSwitchConfigPreference();
            SuningSP.getInstance().putPreferencesVal(SP_SWITCH_CONFIG_VERSION, newSwitch);
        }
        // https开关
        sendHttpsConfigRequest();

        // oKhttp3
        OkHttp3Switch.queryOkHttp3Enable(Module.getApplication());

        // HTTP/2 setup runs only on Android 5.0 (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // http2 init
            Http2Internal.getInstance().configHttps2(Module.getApplication());
        }
    }

    /**
     * Send https config request.
     */
    public void sendHttpsConfigRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchConfigManager switchMap = SwitchConfigManager.getInstance(Module.getApplication());
        // The cached status for the current app version decides the path: "0" turns HTTPS off, "1"
        // turns it on with secure images, and anything else, including the default "-1" when
        // nothing is cached, fetches the config from the server.
        String status=switchMap.getSwitchValue(ApkUtils.getCurrentVersionName(Module.getApplication()),"-1");
        if("0".equals(status)){
            handleHttpsConfig(false, false);
        }else if ("1".equals(status)) {
            handleHttpsConfig(true, true);
        }else{
            SwitchConfigTask switchConfigTask = new SwitchConfigTask(AHTTPSOFF);
            switchConfigTask.setLoadingType(0);
            switchConfigTask.setOnResultListener(listener);
            switchConfigTask.setId(GET_HTTPSCONFIG_REQUEST_ID);
            switchConfigTask.execute();
        }

    }

    /**
     * Handle https config.
     *
     * @param useHttps       the use https
     * @param useSecurePhoto the use secure photo
     */
    public void handleHttpsConfig(boolean useHttps, boolean useSecurePhoto) {
        if (PatchProxy.proxy(new Object[]{new Byte(useHttps ? (byte) 1 : (byte) 0), new Byte(useSecurePhoto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31192, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        isHttpsOn(useHttps, useSecurePhoto);
    }

    /**
     * Is https on.
     *
     * @param isHttpsOn      the is https on
     * @param useSecurePhoto the use secure photo
     */
    public void isHttpsOn(boolean isHttpsOn, boolean useSecurePhoto) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHttpsOn ? (byte) 1 : (byte) 0), new Byte(useSecurePhoto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31193, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> urlList = new ArrayList<String>();

        // With HTTPS on, the committed blacklist is split on ';', so "a;b" gives ["a", "b"], and
        // an empty value leaves the list empty. With HTTPS off, the stored blacklist is erased and
        // committed.
        if (isHttpsOn) {
            String content = SwitchConfigManager.getInstance(Module.getApplication()).getSwitchValue(SP_HTTPS_BLACKLIST);
            if (!TextUtils.isEmpty(content)) {
                urlList = Arrays.asList(content.split(";"));
            }
        } else {
            SwitchConfigManager switchMap = SwitchConfigManager.getInstance(Module.getApplication());
            switchMap.putString(SP_HTTPS_BLACKLIST, "");
            switchMap.saveSwitchConfigPreference();
        }

        // One filter, built from the HTTPS flag and the exclusion list, serves as both the task
        // URL filter and the URL modifier of the network caller.
        HttpUrlFilter urlFilter = new HttpUrlFilter(isHttpsOn, urlList);
        SuningCaller.getInstance().setTaskUrlFilter(urlFilter);
        SuningCaller.getInstance().setHttpUrlModifier(urlFilter);

        // The image loader gets the same filter only when secure images are on; otherwise its
        // filter is reset to null.
        if (useSecurePhoto) {
            OkHttpImgUrlFilter.getInstance().setUrlFilter(urlFilter);
        } else {
            OkHttpImgUrlFilter.getInstance().setUrlFilter((HttpUrlFilter) null);
        }

    }

}
