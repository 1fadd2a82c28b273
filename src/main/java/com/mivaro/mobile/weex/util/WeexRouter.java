/*
 * Decides whether a link opens as a Weex page or in a web view. openUrl reads an HTML fallback
 * from the intent extra "adIdParam1". When Weex is disabled, the SDK is older than Jelly Bean, or
 * a Meizu device runs KitKat or lower, it URL-decodes that fallback and opens it through
 * SuningBaseIntent. Otherwise it decodes the given url and hands it to openWeexPage, which refuses
 * when the ON_WEEX_A switch is "0" or the Weex SDK is not initialized, and otherwise starts
 * WXPageActivity with the bundle URL. The other helpers extract hosts, classify web URLs and
 * record exposure and click statistics.
 */
package com.mivaro.mobile.weex.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.WeexSupport;
import com.mivaro.mobile.weex.WXPageActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.taobao.weex.WXSDKEngine;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

public class WeexRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean openUrl(Context context, Intent intent, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,intent,url}, null, changeQuickRedirect, true, 20893, new Class[]{Context.class, Intent.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String htmlUrl = null;
        // With no extras, htmlUrl stays null, and the web-view branch then returns false.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The extra must be a String or null; any other type throws ClassCastException.
            htmlUrl = (String) bundle.get("adIdParam1");
            if (!TextUtils.isEmpty(htmlUrl)) {
                SuningLog.i("weex html url " + htmlUrl);
            }
        }

        // && binds tighter than ||, so the Meizu test applies only at SDK_INT <= KITKAT; a Meizu
        // on 19 takes this branch, while one on 21 goes on to the Weex path.
        if (WeexSupport.isDisabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && Build.BRAND.toLowerCase(Locale.getDefault()).contains("meizu")) { //h5
            String decodedUrl = null;
            try {
                // Decoding turns escapes such as "%2F" into "/" and "+" into a space; empty input
                // is left as null.
                if (!TextUtils.isEmpty(htmlUrl))
                    decodedUrl = URLDecoder.decode(htmlUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                SuningLog.w("WeexUtils", e);
            }
            // Without a usable fallback URL this returns false and does not try Weex instead.
            if (TextUtils.isEmpty(decodedUrl)) {
                return false;
            }
            openInWebView(context, intent, decodedUrl);
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            String decodedUrl = null;
            try {
                if (!TextUtils.isEmpty(htmlUrl))
                    decodedUrl = URLDecoder.decode(htmlUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                SuningLog.w("WeexUtils", e);
            }
            if (TextUtils.isEmpty(decodedUrl)) {
                return false;
            }
            openInWebView(context, intent, decodedUrl);
            return true;
        }

        //weex
        String bundleUrl = null;
        // The Weex path uses the url argument, not the intent extra.
        try {
            if (!TextUtils.isEmpty(url))
                bundleUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            SuningLog.w("WeexUtils", e);
        }
        // A null or empty url, or one whose decoded form is empty, opens nothing and returns
        // false.
        if (TextUtils.isEmpty(bundleUrl))
            return false;
        // This can still be false after a successful decode, when the switch is off or the SDK is
        // not initialized.
        return openWeexPage(context, intent, bundleUrl);
    }

    private static void openInWebView(Context context, Intent intent, String htmlUrl) {
        if (PatchProxy.proxy(new Object[]{context,intent,htmlUrl}, null, changeQuickRedirect, true, 20894, new Class[]{Context.class, Intent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent suningBaseIntent = new SuningBaseIntent(context);//context为当前页面的上下文环境
        suningBaseIntent.toWebView(htmlUrl);//传入目标连接地址
    }

    /***
     * 根据开关和weex sdk初始化状态控制是否打开weex页面
     * 是：true
     * 否：false
     ***/
    private static boolean openWeexPage(Context context, Intent intent, String bundleUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,intent,bundleUrl}, null, changeQuickRedirect, true, 20895, new Class[]{Context.class, Intent.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(bundleUrl))
            return false;

        // The default "1" lets Weex open when the switch has no value; only "0" blocks it.
        if ("0".equalsIgnoreCase(SwitchManager.getInstance(context).getSwitchValue("ON_WEEX_A", "1"))) //1打开weex
            return false;

        if (!WXSDKEngine.isInitialized()) //weex sdk初始化
            return false;

        // The caller's intent is reused, so its existing extras, including adIdParam1, travel to
        // WXPageActivity together with bundleUrl, and setClass replaces any earlier target.
        intent.putExtra("bundleUrl", bundleUrl);
        intent.setClass(context, WXPageActivity.class);
        context.startActivity(intent);
        return true;
    }

    public static String getHost2(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 20898, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            URL parsedUrl = new URL(url);
            return parsedUrl.getHost();
        } catch (Exception ex) {

        }
        return "";
    }

    public static boolean isWebUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 20899, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(url)) {
            String host = getHost2(url);
            if (!TextUtils.isEmpty(host) && !"m.shop.example".equals(host)
                    && (url.startsWith("http://") || url.startsWith("https://"))) {
                return true;
            }
        }
        return false;
    }

    public static void trackExposure(String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{pageId,modId,eleId}, null, changeQuickRedirect, true, 20900, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three ids are joined with "$@$" to match the key list; e.g. ("p1","m2","e3") gives
        // "p1$@$m2$@$e3", and a null id becomes "null".
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + eleId);
    }

    public static void trackClick(String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{pageId,modId,eleId}, null, changeQuickRedirect, true, 20901, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same key and value format as trackExposure, under the event "comclick".
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", pageId + "$@$" + modId + "$@$" + eleId);
    }

}
