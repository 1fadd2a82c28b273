/*
 * Static entry points that callers use in place of direct network and WebView calls, so that
 * requests and page loads can be measured. URL connections are passed to MAAService or hooked by
 * CommonUtils, then wrapped in HttpUrlConnectionWrapper or HttpsUrlConnectionWrapper together with
 * the HttpInformationEntry that HttpStatsCollector creates for the URL. OkHttp 3 clients get the
 * shared ProxySelectorHolder selector, the InterceptorHolder interceptor and
 * SNEventListener.FACTORY. WebView loads call MAAService.setProxyForWebView before loading.
 * setWebViewListener records a JSWebViewClient in the shared HttpStatsCollector.webViewClients
 * map, which quitWebView later reads and clears. When DebugSwitch.isDebugMode() is true, the load
 * methods and open pass straight through with no instrumentation, and quitWebView does nothing.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.WebView;

import network.InterceptorHolder;

import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.statistics.MAAService;
import com.mivaro.statistics.beans.HttpInformationEntry;

import tracing.common.env.debug.DebugSwitch;

import solrenor.statistics.StatisticsService;
import tracing.statistics.core.util.CommonUtils;
import tracing.statistics.core.util.HttpUrlConnectionWrapper;
import tracing.statistics.core.util.HttpsUrlConnectionWrapper;
import tracing.statistics.core.util.ProxySelectorHolder;
import tracing.statistics.core.sampling.SamplingUtils;
import stats.http.HttpStatsCollector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 同网络有关的设备应该从此进入
 */
public class SNInstrumentation {
    public static final String HTTP_HEADER_HOST = "solreNorHeaderHost";

    public static final String HTTP_HEADER_PAGE = "sn_page_source";

    /**
     * Builds from a fresh builder, so the client carries only the settings that build adds.
     */
    public static OkHttpClient initOKHttpClient3() {
        return build(new OkHttpClient.Builder());

    }

    /**
     * Delegates with a null Dns, which newBuilder3(Dns) replaces with Dns.SYSTEM.
     */
    @Deprecated
    public static OkHttpClient.Builder newBuilder3() {
        return newBuilder3(null);
    }

    public static URLConnection openConnection(URL url) throws IOException {
        return openConnection(url, null);
    }

    /**
     * The entry from HttpStatsCollector may be null, and each later step checks for that. If
     * MAAService reports that it kept the connection, the connection is returned unwrapped.
     * Otherwise a positive MaaFast value on the entry is reset to -1 before wrapping, and with no
     * entry the connection is returned as it is.
     */
    public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        HttpInformationEntry explorer = HttpStatsCollector.createEntry(url.toString());
        URLConnection connection = MAAService.getURLConnectionByMaa(url, proxy, explorer);
        CommonUtils.hookUrlConnection(connection);
        if (MAAService.isMAAUseConn(connection)) {
            if (explorer != null && explorer.isAddToHttpList()) {
                // This must happen before the connection connects, because URLConnection rejects
                // new request properties once it is connected. The header is added only for
                // entries flagged for the HTTP list.
                connection.setRequestProperty("snTraceType", "SDK");
            }
            return connection;
        }
        if (explorer != null && explorer.getMaaFast() > 0) {
            explorer.setMaaFast(-1);
        }
        if (explorer != null) {
            return wrapConnection(connection, explorer);
        }
        return connection;
    }

    /**
     * The caller must still call build() on the returned builder. Because the builder is new,
     * there is no earlier interceptor copy to remove, as there is in build.
     */
    @Deprecated
    public static OkHttpClient.Builder newBuilder3(Dns dns) {
        return new OkHttpClient.Builder().dns(dns == null ? Dns.SYSTEM : dns).proxySelector(ProxySelectorHolder.selector)
                .addInterceptor(InterceptorHolder.interceptor).eventListenerFactory(SNEventListener.FACTORY);
    }

    /**
     * Returns null when the factory, its client or the URL is missing. The entry is created before
     * the connection opens. The connection is wrapped only when HttpStatsCollector returns an
     * entry, and is otherwise returned hooked but unwrapped.
     */
    public static HttpURLConnection open(OkUrlFactory okUrlFactory, URL url) throws IOException {
        if (okUrlFactory != null && okUrlFactory.client() != null && url != null) {
            if (DebugSwitch.isDebugMode()) {
                return okUrlFactory.open(url);
            }
            HttpInformationEntry explorer = HttpStatsCollector.createEntry(url.toString());
            HttpURLConnection connection = okUrlFactory.open(url);
            CommonUtils.hookConnection(connection);
            return explorer != null ? wrapConnection(connection, explorer) : connection;
        }
        return null;
    }

    /**
     * HttpsURLConnection instances get the HTTPS wrapper. Any other argument must be an
     * HttpURLConnection, or the cast throws ClassCastException.
     */
    public static HttpURLConnection wrapConnection(URLConnection uRLConnection, HttpInformationEntry httpInformationEntry) {
        if (uRLConnection instanceof HttpsURLConnection) {
            return new HttpsUrlConnectionWrapper((HttpsURLConnection) uRLConnection, httpInformationEntry);
        }
        return new HttpUrlConnectionWrapper((HttpURLConnection) uRLConnection, httpInformationEntry);
    }

    /**
     * Removes an existing copy of the shared interceptor before adding it again. A builder that
     * already went through build or newBuilder3 therefore ends with one copy, now at the end of
     * the chain, rather than two. The proxy selector and event listener factory replace whatever
     * the caller had set.
     */
    public static OkHttpClient build(OkHttpClient.Builder builder) {
        if (builder.interceptors().contains(InterceptorHolder.interceptor)) {
            builder.interceptors().remove(InterceptorHolder.interceptor);
        }
        return builder.proxySelector(ProxySelectorHolder.selector)
                .addInterceptor(InterceptorHolder.interceptor)
                .eventListenerFactory(SNEventListener.FACTORY).build();
    }

    /**
     * If hooking or MAAService.newCall throws any Exception, the call falls back to a plain
     * newCall. Since the hooked client is assigned back first, the fallback uses the hooked client
     * when hookClient succeeded, and the original client when hookClient itself threw.
     */
    public static Call newCall3(OkHttpClient okHttpClient, Request request) {
        try {
            okHttpClient = CommonUtils.hookClient(okHttpClient);
            return MAAService.newCall(okHttpClient, request);
        } catch (Exception e) {
            return okHttpClient.newCall(request);
        }
    }


    public static void loadUrl(WebView webView, String url) {
        if (DebugSwitch.isDebugMode()) {
            webView.loadUrl(url);
            return;
        }
        // The proxy is set before loading so that it is in place when the navigation starts; the
        // same order is kept in every load method here.
        MAAService.setProxyForWebView(webView, url);
        webView.loadUrl(url);
    }

    public static void postUrl(WebView webView, String url, byte[] postData) {
        if (DebugSwitch.isDebugMode()) {
            webView.postUrl(url, postData);
            return;
        }
        MAAService.setProxyForWebView(webView, url);
        webView.postUrl(url, postData);
    }

    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (DebugSwitch.isDebugMode()) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            return;
        }
        // The proxy is chosen from baseUrl, because the inline data has no URL of its own.
        MAAService.setProxyForWebView(webView, baseUrl);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> map) {
        if (DebugSwitch.isDebugMode()) {
            webView.loadUrl(url, map);
            return;
        }
        MAAService.setProxyForWebView(webView, url);
        webView.loadUrl(url, map);
    }


    /**
     * Only WebViews registered by setWebViewListener, and not skipped by sampling, are affected.
     * The script calls a page-defined quitWebView function only if the page defines one. It runs
     * only when CommonUtils reports quit support and the client reports that the page has loaded.
     */
    public static void quitWebView(WebView webView) {
        if (DebugSwitch.isDebugMode()) {
            return;
        }
        JSWebViewClient webViewClient = HttpStatsCollector.webViewClients.get(webView);
        if (webViewClient != null) {
            if (CommonUtils.isQuitSupported() && webViewClient.isPageLoaded()) {
                webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
            }
            synchronized (HttpStatsCollector.webViewClients) {
                HttpStatsCollector.webViewClients.remove(webView);
            }
        }
    }


    /**
     * Returns the WebView it was given, null included. A blank name falls back to
     * CommonUtils.defaultPageId, and missing clients are created. The chrome client receives the
     * view client's JS bridge, so both share one bridge.
     */
    public static WebView setWebViewListener(WebView webView, String webViewName, JSWebViewClient jSWebViewClient, JSWebChromeClient jSWebChromeClient) {
        if (webView == null) {
            return webView;
        }
        if (TextUtils.isEmpty(webViewName)) {
            webViewName = CommonUtils.defaultPageId(webView);
        }
        if (jSWebViewClient == null) {
            jSWebViewClient = new JSWebViewClient();
        }
        if (jSWebChromeClient == null) {
            jSWebChromeClient = new JSWebChromeClient();
        }
        jSWebViewClient.initWebView(webView, webViewName);
        webView.setWebViewClient(jSWebViewClient);
        webView.setWebChromeClient(jSWebChromeClient);
        jSWebChromeClient.setJsBridge(jSWebViewClient.getJsBridge());
        // The clients stay installed even when sampling skips this view; only the registration
        // that quitWebView depends on is left out.
        if (SamplingUtils.shouldSkip(StatisticsService.getInstance().canCollectData())) {
            return webView;
        }
        synchronized (HttpStatsCollector.webViewClients) {
            HttpStatsCollector.webViewClients.put(webView, jSWebViewClient);
        }
        return webView;
    }

}
