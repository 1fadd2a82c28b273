/*
 * Builds destination URLs for special search results and collects device and user identifiers.
 * Several URL builders pick a host from the ENVIRONMENT setting, giving "sit" and "pre" each their
 * own host and every other value the default one, and append the caller's id without encoding.
 * addAdCookie combines getIMEI, getWifiMac, the keyword and a timestamp into a Base64 verification
 * id and registers it as the public cookie "ad_VerifyId" for the host that matches the
 * environment. The identifier getters return an empty string instead of null when a service or
 * value is missing.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.Base64;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class SearchUrlUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    //***==== 搜索后又连接处理   ====***//
    //***====start==========start====***//

    /**
     * 众筹连接
     */
    public static String getCrowdUrl(String crowfundId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crowfundId}, null, changeQuickRedirect, true, 10418, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The id is concatenated unencoded, so a null id produces the literal text "null" as the
        // projectId value.
        return SuningUrl.ZC_M_SUNING_COM+"project/detail.htm?projectId="+crowfundId;
    }

    /**
     * 二手连接
     */
    public static String getSecHandUrl(String category) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{category}, null, changeQuickRedirect, true, 10425, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The constant comes first in equals, so a null ENVIRONMENT falls through to the default
        // host instead of throwing.
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            return "http://shpsit.s.staging.example/wap/b2cList/" + category + ".htm";
        } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            return "http://shppre.s.staging.example/wap/b2cList/" + category + ".htm";
        } else {
            return "http://s2.shop.example/wap/b2cList/" + category + ".htm";
        }
    }


    /**
     * 电子书连接
     */
    public static String getEBookUrl(String back) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{back}, null, changeQuickRedirect, true, 10426, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            return "http://mebooksit.staging.example/ebookdetail.html?id=" + back;
        } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            return "http://mebookpre.staging.example/ebookdetail.html?id=" + back;
        } else {
            return "http://mebook.shop.example/ebookdetail.html?id=" + back;
        }
    }


    /**
     * 内容联盟连接
     */
    public static String getContentUrl(String adId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adId}, null, changeQuickRedirect, true, 10427, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // adId is inserted unencoded between fixed query parameters.
        return "https://m.shop.example?adTypeCode=1097&adId=" + adId + "&sourceFrom=8&sourceName=嗨购-搜索";
    }

    /**
     * 我的足迹
     */
    public static String getFootUrl() {
        // This URL is fixed and, unlike most methods here, has no PatchProxy hook.
        return "https://m.shop.example/?adTypeCode=1139&adId=1";
    }


    public static String getRegularPurchaseListRootUrl() {
        // The URL ends in "adId=", so the caller appends the id itself.
        return "https://m.shop.example?adTypeCode=1192&adId=";

    }
    //***====end==========end====***//
    //***==== 搜索后又连接处理   ====***//

    //***====start==========start====***//

    /**
     * 添加ad_VerifyId唯一标识
     */
    public static void addAdCookie(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, null, changeQuickRedirect, true, 10419, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both getters return "" rather than null, so a missing value leaves an empty field
        // between the separators.
        String imei = getIMEI();//IMEI
        String mac = getWifiMac();//MAC

        String timestamp = SearchUtil.getFromateDate();//时间戳

        // Fields are joined with "|" before encoding: IMEI "A", MAC "", keyword "tv" and timestamp
        // T give "A||tv|T", and a null keyword would appear as "null".
        String verifyId = Base64.encode((imei + "|" + mac + "|" + keyword + "|" + timestamp).getBytes());//Base64编码后的验证id

        // Same environment choice as the URL builders: "pre" and "sit" each map to their own host,
        // anything else to the default host.
        String host = "";
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            host = "apscorepre.staging.example";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            host = "apscoresit.staging.example";
        } else {
            host = "th.shop.example";
        }
        SuningCaller.getInstance().addPublicCookie("ad_VerifyId", verifyId, host);

    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10420, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the user info's custNum as stored, and "" when either the user service or its
        // user info is missing.
        UserService service = SearchModule.getUserService();
        if (service != null) {
            UserInfo userInfo = service.getUserInfo();
            if (userInfo != null) {
                return userInfo.custNum;
            }
        }
        return "";
    }

    /**
     * 获取IMEI
     */
    public static String getIMEI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10421, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        DeviceInfoService service = Module.getDeviceInfoService();
        if (service != null) {
            String imei = service.deviceId;
            // Null and empty device ids both become "", so callers can concatenate the result
            // without null checks.
            return TextUtils.isEmpty(imei) ? "" : imei;
        }
        return "";
    }

    /**
     * 获取Ip地址
     */
    public static String getIpAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10422, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        NetConnectService service = Module.getNetConnectService();
        if (service != null) {
            String ip = service.getIpAddress();
            // As in getIMEI, a null or empty address is returned as "".
            return TextUtils.isEmpty(ip) ? "" : ip;
        }
        return "";
    }

    /**
     * 获取Mac地址
     */
    public static String getWifiMac() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10423, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        // Each step can come back empty: a missing WifiManager, missing connection info or a null
        // MAC all end as "".
        WifiManager wm = (WifiManager) Module.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        if (wm != null) {
            info = wm.getConnectionInfo();
        }
        String mac = "";
        if (info != null) {
            mac = info.getMacAddress();
        }
        if (mac == null) {
            mac = "";
        }
        return mac;
    }

    public static String getAndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10424, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        String androidId = Settings.System.getString(Module.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null setting is mapped to "" like the other identifier getters.
        if (androidId == null) {
            androidId = "";
        }

        return androidId;
    }
    //***====end==========end====***//


}
