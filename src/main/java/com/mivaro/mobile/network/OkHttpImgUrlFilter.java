/*
 * Prepares image URLs for OkHttp loading through a lazily created singleton. modifyImageUrl
 * normalizes the URL and tags it with from=mobile. It then either runs the shared HttpUrlFilter
 * set through setUrlFilter or, when none is set, turns https into http.
 */
package com.mivaro.mobile.network;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URL;

public class OkHttpImgUrlFilter {
    private HttpUrlFilter urlFilter;
    private static volatile OkHttpImgUrlFilter instance = null;

    private OkHttpImgUrlFilter() {
    }

    /**
     * Double-checked locking on a volatile field creates the instance at most once across threads.
     */
    public static OkHttpImgUrlFilter getInstance() {
        if (instance == null) {
            synchronized (OkHttpImgUrlFilter.class) {
                if (instance == null)
                    instance = new OkHttpImgUrlFilter();
            }
        }
        return instance;
    }

    public void setUrlFilter(HttpUrlFilter filter) {
        urlFilter = filter;
    }

    public String modifyImageUrl(String url) {
        String urlStr = "";
        // Any exception, such as a malformed URL, is logged and the value built so far is
        // returned, so a failure after tagging still yields the tagged string.
        try {
            urlStr = appendMobileFlag(url);

            if (TextUtils.isEmpty(urlStr)) {
                return "";
            }
            if (urlFilter != null) {
                URL urlInst = new URL(urlStr);
                urlInst = urlFilter.performFiltering(urlInst);
                if (urlInst != null) {
                    urlStr = urlInst.toString();
                    if (SuningLog.logEnabled) {
                        SuningLog.e("OkHttpImgUrlFilter", " performFiltering image modifed url == " + urlStr);
                    }
                }
            } else {
                URL oldUrl = new URL(urlStr);
                String protocol = oldUrl.getProtocol();
                if ("https".equals(protocol)) {
                    urlStr = "http" + urlStr.substring(protocol.length());
                    if (SuningLog.logEnabled) {
                        SuningLog.e("OkHttpImgUrlFilter", " performFiltering mConnectURLModifier is null modifed url == " + urlStr);
                    }

                }

            }

        } catch (Exception e) {
            SuningLog.e("OkHttpImgUrlFilter", e.getMessage());
        }

        return urlStr;
    }

    // 给url增加from参数
    private String appendMobileFlag(String url) {

        url = normalizeUrl(url);

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.endsWith(".webp")) {
            return url;
        }

        String ret = "";
        int index = url.indexOf('?');
        if (index == -1) {
            ret = url + "?from=mobile";
        } else {
            String param = url.substring(index + 1);
            if (param.contains("from=mobile")) {
                ret = url;
            } else {
                String basePart = url.substring(0, index + 1);
                if (param.length() == 0) {
                    ret = basePart + "from=mobile";
                } else {
                    ret = basePart + "from=mobile&" + param;
                }
            }
        }

        return ret;
    }

    // 规范化图片url
    private String normalizeUrl(String url) {
        // Empty or null input becomes an empty string, and modifyImageUrl then returns an empty
        // string for it.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        return url;
    }


}
