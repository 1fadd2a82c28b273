package com.mivaro.mobile.snjsbhome.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;

public class UrlUtil {
    private static final String TAG = "UrlUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bundle getParamsInBundle(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17711, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // str must not be null. Only the text between the first and second '?' is parsed, so
        // "a?x=1?y=2" yields just x=1. Input with no '?', or nothing after it ("a?" splits to
        // ["a"]), returns null.
        String[] split = str.split("\\?");
        if (split.length > 1) {
            return parserParamsInBundle(split[1]);
        }
        return null;
    }

    public static String switchUrlPrefix(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17713, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(str)) {
            return str.startsWith("http") ? str : "http:" + str;
        } else {
            return "";
        }
    }

    private static Bundle parserParamsInBundle(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17712, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            for (String str2 : str.split("&")) {
                String str3 = null;
                String[] split = str2.split("=");
                // Pieces without exactly one "=" are skipped, so "a=b=c" and "flag" are dropped.
                // Values that decode to empty or fail to decode are left out. A repeated key keeps
                // its last value.
                if (split.length == 2) {
                    try {
                        str3 = URLDecoder.decode(split[1], "UTF-8");
                    } catch (Exception unused) {
                    }
                    if (!TextUtils.isEmpty(str3)) {
                        bundle.putString(split[0], str3);
                    }
                }
            }
            return bundle;
        }
    }

    public static String getImageUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17714, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(str) && str.length() >= 4) {
            return "http".equals(str.substring(0, 4)) ? str : "http:" + str;
        } else {
            return "";
        }
    }
}
