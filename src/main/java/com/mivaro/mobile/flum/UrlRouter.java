package com.mivaro.mobile.flum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;

import java.util.HashMap;
import java.util.Map;

public class UrlRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean openPage(Context context, String url, Map params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, params}, null, changeQuickRedirect, true, 15966, new Class[]{Context.class, String.class, Map.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses requestCode 0 and no extras; from an Activity this still launches through
        // startActivityForResult with code 0.
        return openPage(context, url, params, 0, null);
    }

    public static boolean openPage(Context context, String url, Map params, int requestCode, Map<String, Object> extras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, params, new Integer(requestCode), extras}, null, changeQuickRedirect, true, 15968, new Class[]{Context.class, String.class, Map.class, Integer.TYPE, Map.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Intent intent;
        // A null params map becomes an empty one, so the logging and the args.get lookups below
        // need no null checks.
        Map args = params == null ? new HashMap() : params;
        FlutterLog.info(FlutterInitializer.logTag, "openPageByUrl: url:" + url);
        FlutterLog.info(FlutterInitializer.logTag, "openPageByUrl params: " + args.toString());
        if (url.startsWith("flutter://")) {
            if (FlutterInitializer.initialized) {
                // The full url and the params map are passed to the Flutter page, which is shown
                // with an opaque background.
                intent = SNFlutterActivity.createRoute().url(url).params(args).backgroundMode(BoostFlutterActivity.BackgroundMode.opaque).build(context);
            } else {
                return false;
            }
        } else if (url.startsWith("native://")) {
            String nativePageId = url.split("native://")[1];
            int pageType = -1;
            // Matching goes by String.hashCode first and then by equals, so a different id with a
            // colliding hash still leaves pageType at -1 and ends in the final false branch.
            switch (nativePageId.hashCode()) {
                case -1486088403:
                    if (nativePageId.equals("commodity")) {
                        pageType = 0;
                    }
                    break;
                case 109400031:
                    if (nativePageId.equals("share")) {
                        pageType = 1;
                    }
                    break;
                case 1224424441:
                    if (nativePageId.equals("webview")) {
                        pageType = 2;
                    }
                    break;
            }
            // Share needs shareFrom and miniType as Integer and userMini as Boolean, since they
            // are unboxed; the other entries are cast to String and passed on as they are, null
            // included.
            if (pageType == 1) {
                String title = (String) args.get("title");
                String content = (String) args.get("content");
                String jumpUrl = (String) args.get("webpageUrl");
                String imageUrl = (String) args.get("imgUrl");
                String shareWays = (String) args.get("shareWays");
                int shareFrom = (Integer) args.get("shareFrom");
                String barcodeTitle = (String) args.get("barcodeTitle");
                String barcodeUrl = (String) args.get("barcodeUrl");
                String shortUrl = (String) args.get("shortUrl");
                String secretCode = (String) args.get("secretCode");
                String userName = (String) args.get("username");
                String path = (String) args.get("path");
                boolean userMini = ((Boolean) args.get("userMini")).booleanValue();
                String barcodeJson = (String) args.get("barcodeJson");
                int miniType = (Integer) args.get("miniType");
                new SuningBaseIntent(context).toShare(title, content, jumpUrl, imageUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, shortUrl, secretCode, userName, path, userMini, barcodeJson, miniType);
                return true;
            } else if (pageType == 2) {
                String webUrl = (String) args.get("url");
                // An empty or missing url returns false without routing.
                if (!TextUtils.isEmpty(webUrl)) {
                    Bundle bundle = new Bundle();
                    // The web address travels under the key "background" in the bundle given to
                    // the router.
                    bundle.putString("background", webUrl);
                    BaseModule.pageRouter(context, 0, 110001, bundle);
                    return true;
                }
                return false;
            } else if (pageType == 0) {
                String commodityKey = (String) args.get("productCode");
                String storeKey = (String) args.get("vendorCode");
                // Both codes are needed; productCode "123" with vendorCode "456" gives adId
                // "123_456".
                if (!TextUtils.isEmpty(commodityKey) && !TextUtils.isEmpty(storeKey)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("adId", commodityKey + "_" + storeKey);
                    BaseModule.pageRouter(context, 0, 1013, bundle);
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            // Any URL without a known scheme, http links included, is passed to the router
            // unchanged and counted as opened.
            BaseModule.pageRouter(context, 280003, url);
            return true;
        }
        // From an Activity the launch uses startActivityForResult, so requestCode comes back in
        // onActivityResult; other contexts use plain startActivity and the code is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }
}
