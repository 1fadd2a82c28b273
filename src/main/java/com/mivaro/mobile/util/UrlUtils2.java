/*
 * Rewrites http URLs to https, leaving https URLs, other schemes, URLs under the configured
 * backend address, and unparsable input unchanged.
 */
package com.mivaro.mobile.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils2 {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
    public static String toHttps(final String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 20368, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null or empty url is returned as given.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            URL parsedUrl = new URL(url);
            String scheme = parsedUrl.getProtocol();
            if ("https".equals(scheme)) {
                return url;
            } else if ("http".equals(scheme) && !url.startsWith(SuningUrl.getBackend() + "/")) {
                return "https" + url.substring(scheme.length());
            } else {
                return url;
            }
        } catch (MalformedURLException e) {
            // A malformed URL is logged and falls through to return the input unchanged.
            SuningLog.e("SuningTextUtil:toHttps", e);
        }
        return url;
    }

}
