/*
 * Parses URL query strings into Bundles and splits keyword strings. parseUrlParams splits the URL
 * at "?" and hands the query to parseQueryString. It then adds the part before "?" under
 * "domainUrl". splitKeywords is separate: it breaks a string on "_" into trimmed pieces.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URLDecoder;

public class UrlParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bundle parseUrlParams(final String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4417,
                new Class[]{String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle bundle = null;
        // split takes a regular expression, so "?" is escaped. Only urlpair[1] is parsed, so any
        // text after a second "?" is dropped. With no "?" at all, the method returns null.
        String[] urlpair = uri.split("\\?");
        if(urlpair.length>1){
            bundle=parseQueryString(urlpair[1]);
            if(bundle!=null){
                bundle.putString("domainUrl", urlpair[0]);
            }
        }
        return bundle;
    }

    private static Bundle parseQueryString(String query) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 4420,
                new Class[]{String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Bundle paramBundle = new Bundle();
        // "&amp;" is turned back into '&', and "&nbsp;" is removed, before the query is split.
        String tempStr = "&amp;";
        if (query.contains(tempStr)) {
            query = query.replace(tempStr, "&");
        }
        String nbsp = "&nbsp;";
        if (query.contains(nbsp)) {
            query = query.replace(nbsp, "");
        }
        String pair[] = query.split("&");
        String value = null;
        for (String p : pair) {
            // split drops trailing empty strings, so "a=" gives one part and is skipped. "a=b=c"
            // gives three parts and is also skipped. Only pieces that split into exactly two parts
            // are stored, and only when the decoded value is non-empty.
            String ppair[] = p.split("=");
            if (ppair.length ==2) {
                try {
                    value = URLDecoder.decode(ppair[1], "UTF-8");
                } catch (Exception e) {
                    SuningLog.e("UrlUtil", e);
                }
                if (!TextUtils.isEmpty(value)) {
                    paramBundle.putString(ppair[0], value);
                }
            }

        }
        return paramBundle;
    }

    /**
     * 标准化关键字
     *
     */
    public static String[] splitKeywords(final String origin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 4424,
                new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        if(TextUtils.isEmpty(origin)){
            return null;
        }
        String keywords=origin;
        String subject = "--";
        // The second replace covers odd runs of dashes. "---" first becomes "- --", and the second
        // pass turns that into "- - -". A single pass would leave a "--" behind.
        keywords=keywords.replace(subject, "- -").replace(subject, "- -");
        // split drops trailing empty strings, so the " _" keeps an empty last element. "a_"
        // becomes "a_ _", which splits into "a" and " ", and trimming then gives {"a", ""}.
        if (keywords.endsWith("_")) {
            keywords=keywords + " _";
        }
        String[] subjects=keywords.split("_");
        for (int i = 0, len = subjects.length; i < len; i++) {
            subjects[i] = subjects[i].trim();
        }
        return subjects;
    }
}
