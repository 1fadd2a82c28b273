/*
 * Parses the query part of a URL into a key-value map. extractQuery trims and lowercases the URL
 * and takes the text between the first '?' and any later '?'. parseQueryParams splits that text on
 * '&' and '='. getQueryParam looks up one fixed key in the resulting map. Because of the
 * lowercasing, keys and values both come back in lowercase.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extracts a single query param from the given url.
     */
    public static String getQueryParam(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24437, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        if (TextUtils.isEmpty(url)) {
            // Null or empty input returns null before parsing, because extractQuery would throw on
            // null. An absent key also yields null from the map.
            return null;
        }
        Map<String, String> paramsMap = parseQueryParams(url);
        return paramsMap.get("");
    }

    /**
     * Extracts the query parameters from the given url.
     */
    public static Map<String, String> parseQueryParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24438, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }


        Map<String, String> finalMap = new HashMap<>();
        String query = extractQuery(url);
        if (query == null) {
            return finalMap;
        }

        // For example, "a=1&b&c=2=3" gives a→"1", b→"" and c→"2". Text after a second '=' is
        // dropped, and a repeated key keeps its last value.
        String[] paramsArray = query.split("[&]");
        for (String param : paramsArray) {
            String[] keyValue = param.split("[=]");
            if (keyValue.length > 1) {
                finalMap.put(keyValue[0], keyValue[1]);
            } else {
                if (!TextUtils.isEmpty(keyValue[0])) {
                    finalMap.put(keyValue[0], "");
                }
            }
        }
        return finalMap;
    }

    private static String extractQuery(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 24439, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        // The url must be non-null. A URL without a query, such as "a?" or "?", returns null
        // because split drops trailing empty strings.
        url = url.trim().toLowerCase();
        String[] urlArray = url.split("[?]");
        if (url.length() > 1 && urlArray.length > 1 && urlArray[1] != null) {
            return urlArray[1];
        }
        return null;
    }
}
