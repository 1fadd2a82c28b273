/*
 * Pulls query parameters out of a URL into an Android Bundle and adds an "http:" prefix to URLs
 * that do not start with "http". getParamsInBundle cuts out the query and hands it to
 * parserParamsInBundle, which decodes each key=value pair. The two prefix helpers differ on short
 * input: getImageUrl returns "" for text under four characters, while switchUrlPrefix still
 * prefixes it. Every method first offers the call to PatchProxy.
 */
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

    public static Bundle getParamsInBundle(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 17711, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // url must not be null. Only the text between the first and second '?' is parsed, so
        // "a?x=1?y=2" yields just x=1. Input with no '?', or nothing after it ("a?" splits to
        // ["a"]), returns null.
        String[] split = url.split("\\?");
        if (split.length > 1) {
            return parserParamsInBundle(split[1]);
        }
        return null;
    }

    public static String switchUrlPrefix(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 17713, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(url)) {
            return url.startsWith("http") ? url : "http:" + url;
        } else {
            return "";
        }
    }

    private static Bundle parserParamsInBundle(String query) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 17712, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        } else if (TextUtils.isEmpty(query)) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            // Only pairs that split into exactly two parts are used. "a" and "a=b=c" are skipped,
            // and "a=" splits to ["a"], so it is skipped too.
            for (String pair : query.split("&")) {
                String value = null;
                String[] split = pair.split("=");
                if (split.length == 2) {
                    try {
                        // Decodes percent escapes and '+' as space, so "a%20b+c" becomes "a b c".
                        // A malformed escape such as "%zz" throws, leaving value null, and the
                        // pair is skipped.
                        value = URLDecoder.decode(split[1], "UTF-8");
                    } catch (Exception unused) {
                    }
                    if (!TextUtils.isEmpty(value)) {
                        // Empty decoded values are not stored, and a repeated key keeps its last
                        // value because putString overwrites.
                        bundle.putString(split[0], value);
                    }
                }
            }
            return bundle;
        }
    }

    public static String getImageUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 17714, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(url) && url.length() >= 4) {
            return "http".equals(url.substring(0, 4)) ? url : "http:" + url;
        } else {
            return "";
        }
    }
}
