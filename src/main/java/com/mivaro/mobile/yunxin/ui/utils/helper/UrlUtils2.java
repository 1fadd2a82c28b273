/*
 * Two URL helpers. getFilteredUrl passes a URL through the task URL filter held by the network
 * caller singleton and falls back to the input on any failure. isShortUrl tests a URL against
 * short-link host patterns chosen by the configured environment. Neither keeps state beyond the
 * patch hook.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URL;

public class UrlUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the original URL when it is null or empty, when no filter is registered, when the
     * filter returns null, or when anything throws; input without a scheme, such as abc, makes new
     * URL throw MalformedURLException and so comes back unchanged.
     */
    public static String getFilteredUrl(String originalUrl) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {originalUrl}, null, changeQuickRedirect, true, 24574,
                new Class[] {String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SuningLog.i("UrlUtils", "_fun#getSuningFilterUrl source:" + originalUrl);
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }
        try {
            SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
            if (filter != null) {
                URL newUrl = filter.performFiltering(new URL(originalUrl));
                if (newUrl != null) {
                    SuningLog.i("UrlUtils", "_fun#getSuningFilterUrl filter:" + newUrl.toString());
                    return newUrl.toString();
                }
            }
        } catch (Exception e) {
            SuningLog.e("UrlUtils", "_fun#getSuningFilterUrl:" + e);
            return originalUrl;
        }
        return originalUrl;
    }

    public static boolean isShortUrl(String url) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {url}, null, changeQuickRedirect, true, 24575, new Class[] {String.class},
                boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty URL is never short.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Environment names match case-insensitively; each of the sit, pre and prd branches checks
        // eight host patterns, two of which appear in all three, and any other environment gives
        // false. Matching is a plain substring search on //host/ forms, so the scheme does not
        // matter and a pattern inside a query string also matches.
        if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("sit")) {
            return (url.contains("//tsit.testshop.example/") || url.contains("//t.cn/") || url.contains("//dwz.cn/")
                || url.contains("//msit.testshop.example/dl/") || url.contains("//msit.testshop.example/t/")
                || url.contains("//masit.testshop.example/") || url.contains("//codesit.testshop-cn.example/")
                || url.contains("//codesit.testshop.example/"));
        } else if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("pre")) {
            return (url.contains("//tpre.testshop.example/") || url.contains("//t.cn/") || url.contains("//dwz.cn/")
                || url.contains("//mpre.testshop.example/dl/") || url.contains("//mpre.testshop.example/t/")
                || url.contains("//mapre.testshop.example/") || url.contains("//codepre.testshop-cn.example/")
                || url.contains("//codepre.testshop.example/"));
        } else if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd")) {
            return (url.contains("//t.shop-cn.example/") || url.contains("//t.cn/") || url.contains("//dwz.cn/")
                || url.contains("//m.shop.example/dl/") || url.contains("//m.shop.example/t/")
                || url.contains("//ma.shop.example/") || url.contains("//code.shop.example/")
                || url.contains("//code.shop-cn.example/"));
        }
        return false;
    }
}
