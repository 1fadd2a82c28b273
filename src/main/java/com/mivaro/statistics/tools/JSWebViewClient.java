/*
 * Instruments a WebView for performance and error collection. initWebView turns on JavaScript and
 * DOM storage and exposes an SNJavaScriptBridge as "snJsBridge". onPageFinished injects config
 * variables and the sn_webview.js asset once per page load. The two error callbacks build
 * HttpErrorRecord objects and queue them through HttpStatsCollector. appId, set in initWebView, is
 * copied into every record, and pageLoaded is shared between onPageStarted and onPageFinished to
 * keep the scripts from being injected twice. initWebView and each overridden callback first ask
 * PatchProxy whether a replacement handles the call, and return early when it does.
 */
package com.mivaro.statistics.tools;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import apm.base.runtime.util.DebugSwitch;
import solrenor.statistics.StatisticsService;
import apm.statistics.core.config.PerfConfig;
import apm.statistics.core.record.HttpErrorRecord;
import apm.statistics.core.util.DebugLog;
import apm.statistics.core.util.CommonUtils;
import stats.http.HttpStatsCollector;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JSWebViewClient extends WebViewClient {
    /**
     * Shared by all instances and handed to every PatchProxy.proxy call below; the proxy result
     * decides whether the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created only in initWebView when WebView collection is enabled and setup does not fail
     * first; it stays null otherwise.
     */
    public SNJavaScriptBridge jsBridge;
    /**
     * Set true once onPageFinished has injected the scripts and reset to false in onPageStarted;
     * while it is true, further onPageFinished calls skip injection.
     */
    public boolean pageLoaded;
    public void initWebView(WebView webView, String appId) {
        // When PatchProxy reports the call as supported, the replacement has already run and this
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{webView, appId}, this, changeQuickRedirect, false, 32116, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the collection check, so appId is set even when the rest of initialization
        // is skipped.
        this.appId = appId;
        if (!CommonUtils.isWebViewCollectEnabled()) {
            DebugLog.logDebug("No need collect webview, so not execute init");
            return;
        }
        try {
            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on for the bridge and for the scripts loaded in onPageFinished to
            // run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            jsBridge = new SNJavaScriptBridge(appId);
            // addJavascriptInterface is used only from API 17; older versions get
            // addJavascriptInterface.js loaded in onPageFinished instead.
            if (Build.VERSION.SDK_INT >= 17) {
                webView.addJavascriptInterface(jsBridge, "snJsBridge");
            }
            if (Build.VERSION.SDK_INT >= 11) {
                // drop the interfaces the system registers on its own
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Exception e) {
            DebugLog.logException("JSWebViewClient init failure, ", e);
        }
    }
    
    public boolean isPageLoaded() {
        return this.pageLoaded;
    }
    
    /**
     * Copied into every HttpErrorRecord; it is null until initWebView runs.
     */
    public String appId;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 32111, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        // A supported proxy result replaces the decision; otherwise the default WebViewClient
        // behaviour applies.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 32112, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageStarted(webView, url, bitmap);
        if (!DebugSwitch.isDebugOff()) {
            long currentTime = CommonUtils.getCurrentTime();
            // Clearing the flag lets onPageFinished inject again for the new page; this reset runs
            // only inside the debug check.
            this.pageLoaded = false;
            DebugLog.logDebug("onPageStarted... [" + currentTime + "] url :" + url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 32113, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(webView, url);
        if (DebugSwitch.isDebugOff()) {
            return;
        }
        DebugLog.logDebug("onPageFinished... time: " + CommonUtils.getCurrentTime() + ", getProgress: " + webView.getProgress() + ", url: " + url);
        // Injection needs all four conditions: collection enabled, progress exactly 100, no
        // earlier injection for this load, and an http or https URL. For example, a finish
        // reported at progress 80, or one for a file: URL, returns here.
        if (!CommonUtils.isWebViewCollectEnabled() || webView.getProgress() != 100 || this.pageLoaded || !URLUtil.isNetworkUrl(url)) {
            return;
        }

        PerfConfig perfConfig = StatisticsService.getInstance().getConfig();
        if (perfConfig != null) {
            // The globals _sn_webviewLatency and _sn_perfpercent are defined before sn_webview.js
            // is loaded, so the script can read them when it runs.
            webView.loadUrl(DebugSwitch.startScript("javascript: var _sn_webviewLatency=")
                    .append(perfConfig.webviewLatency)
                    .append(",_sn_perfpercent=").append(perfConfig.perfPercent).append(";").toString());
        }

        // Below API 17, initWebView added no Java interface, so a script from the app assets is
        // loaded in its place.
        if (Build.VERSION.SDK_INT < 17) {
            webView.loadUrl(CommonUtils.readAssetScript(webView.getContext(), "addJavascriptInterface.js"));
        }

        webView.loadUrl(CommonUtils.readAssetScript(webView.getContext(), "sn_webview.js"));
        // Set only after all loads are issued, so a repeated finish callback for the same page is
        // ignored.
        this.pageLoaded = true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 32114, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DebugLog.logDebug("onReceivedError...errorCode: " + errorCode + "\n description: " + description + "\n failingUrl: " + failingUrl);
        // A record is built only when collection is allowed and the current config enables WebView
        // collection.
        if (StatisticsService.getInstance().canCollectData() && StatisticsService.getInstance().getConfig().webViewCollectEnabled) {
            try {
                HttpErrorRecord createErrorInfo = new HttpErrorRecord();
                createErrorInfo.time = CommonUtils.getCurrentTimeString();
                createErrorInfo.appId = this.appId;
                createErrorInfo.deviceId = CommonUtils.getDeviceId();
                // errorCode holds the mapped value, while errorMessage keeps the raw WebView code
                // alongside the description, labelled as error code and error name.
                createErrorInfo.errorCode = String.valueOf(CommonUtils.mapErrorCode(errorCode));
                createErrorInfo.description = description;
                createErrorInfo.errorMessage = "错误码:" + errorCode + ", 错误名称:" + description;
                // The hosting Context's class name identifies which screen showed the page.
                createErrorInfo.pageClassName = webView.getContext().getClass().getCanonicalName();
                createErrorInfo.url = failingUrl;
                // shouldFilterError decides whether this record is dropped before it is queued.
                if (!CommonUtils.shouldFilterError(createErrorInfo)) {
                    HttpStatsCollector.queueWebViewError(createErrorInfo);
                }
                
            } catch (Exception e) {
                DebugLog.logException("JSWebViewClient onReceiveError happen Exception: ", e);
            }
        }
        // The default handler runs whether or not a record was queued.
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        String errorType;
        String resourceName;
        if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 32115, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Below API 23 nothing is recorded and only the default handler runs.
        if (Build.VERSION.SDK_INT < 23) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            return;
        }
        if (StatisticsService.getInstance().canCollectData() && StatisticsService.getInstance().getConfig().webViewCollectEnabled) {
            try {
                String uri = webResourceRequest.getUrl().toString();
                String originalUrl = webView.getOriginalUrl();
                // a request URL other than the page's own belongs to a sub-resource
                if (originalUrl == null || webView.getUrl() == null || webView.getUrl().equals(uri) || webView.getOriginalUrl().equals(uri)) {
                    errorType = "page";
                    resourceName = "";
                } else {
                    errorType = "resource";
                    resourceName = CommonUtils.toResourceName(CommonUtils.getHost(uri));
                }
                HttpErrorRecord createErrorInfo = new HttpErrorRecord();
                createErrorInfo.time = CommonUtils.getCurrentTimeString();
                createErrorInfo.appId = this.appId;
                createErrorInfo.deviceId = CommonUtils.getDeviceId();
                // url is the page's current URL, not the failing request's; for resource errors
                // the failing host goes into host.
                createErrorInfo.url = webView.getUrl();
                createErrorInfo.pageClassName = webView.getContext().getClass().getCanonicalName();
                createErrorInfo.method = webResourceRequest.getMethod();
                createErrorInfo.requestHeaders = new JSONObject(webResourceRequest.getRequestHeaders()).toString();
                createErrorInfo.responseHeaders = new JSONObject(webResourceResponse.getResponseHeaders()).toString();
                createErrorInfo.statusCode = String.valueOf(webResourceResponse.getStatusCode());
                createErrorInfo.description = webResourceResponse.getReasonPhrase();
                createErrorInfo.mimeType = webResourceResponse.getMimeType();
                createErrorInfo.type = errorType;
                createErrorInfo.resourceName = resourceName;
                // host stays empty for page errors, because their resourceName is empty.
                createErrorInfo.host = TextUtils.isEmpty(resourceName) ? "" : CommonUtils.getHost(uri);
                // Uses available(), the bytes readable without blocking, not the full body size;
                // it stays 0 when there is no stream or reading throws.
                int contentLength = 0;
                try {
                    InputStream data = webResourceResponse.getData();
                    if (data != null) {
                        contentLength = data.available();
                    }
                } catch (IOException e) {
                    DebugLog.logErrorMessage("JSWebViewClient get http content length happen exception: " + e);
                }
                createErrorInfo.contentLength = String.valueOf(contentLength);
                if (!CommonUtils.shouldFilterError(createErrorInfo)) {
                    HttpStatsCollector.queueWebViewError(createErrorInfo);
                }
                
            } catch (Exception e2) {
                DebugLog.logErrorMessage("JSWebViewClient onReceiveHttpError happen Exception: " + e2);
            }
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    /**
     * Returns null if initWebView was not called, collection was disabled, or setup failed before
     * the bridge was created.
     */
    public SNJavaScriptBridge getJsBridge() {
        return this.jsBridge;
    }
}
