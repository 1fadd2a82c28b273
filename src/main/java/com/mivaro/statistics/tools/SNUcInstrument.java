/*
 * Provides the WebView helpers for the com.uc.webview.export WebView. Loads go through
 * MAAService.setProxyForWebView unless DebugSwitch.isDebugMode() is true. setWebViewListener
 * installs JSUCWebViewClient and JSUCWebChromeClient and records the client in this class's own
 * mWebViewClientList, which quitWebView reads and clears.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.MAAService;
import com.uc.webview.export.WebView;

import tracing.common.env.debug.DebugSwitch;
import solrenor.statistics.StatisticsService;
import tracing.statistics.core.util.CommonUtils;
import tracing.statistics.core.sampling.SamplingUtils;

import java.util.Map;
import java.util.WeakHashMap;

public class SNUcInstrument {
    /**
     * Weak keys let a WebView that is no longer referenced elsewhere drop out even if quitWebView
     * is never called. Each put and remove in this class holds the lock on this map.
     */
    public static WeakHashMap<WebView, JSUCWebViewClient> mWebViewClientList = new WeakHashMap<>();

    public static void loadUrl(WebView uCWebView, String url) {
        if (DebugSwitch.isDebugMode()) {
            uCWebView.loadUrl(url);
            return;
        }
        MAAService.setProxyForWebView(uCWebView, url);
        uCWebView.loadUrl(url);
    }

    public static void loadUrl(WebView uCWebView, String url, Map<String, String> map) {
        if (DebugSwitch.isDebugMode()) {
            uCWebView.loadUrl(url, map);
            return;
        }
        MAAService.setProxyForWebView(uCWebView, url);
        uCWebView.loadUrl(url, map);
    }

    /**
     * Affects only views registered by setWebViewListener and not skipped by sampling. The quit
     * script runs only when it is supported and the client reports that the page finished loading.
     */
    public static void quitWebView(WebView uCWebView) {
        if (DebugSwitch.isDebugMode()) {
            return;
        }
        JSUCWebViewClient client = mWebViewClientList.get(uCWebView);
        if (client != null) {
            if (CommonUtils.isQuitSupported() && client.isPageLoadFinished()) {
                uCWebView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
            }
            synchronized (mWebViewClientList) {
                mWebViewClientList.remove(uCWebView);
            }
        }
    }

    /**
     * Returns the view it was given, null included. It fills in a default name and missing
     * clients, and gives the chrome client the view client's bridge.
     */
    public static WebView setWebViewListener(WebView uCWebView, String mWebViewName, JSUCWebViewClient client, JSUCWebChromeClient webChromeClient) {
        if (uCWebView == null) {
            return uCWebView;
        }
        if (TextUtils.isEmpty(mWebViewName)) {
            mWebViewName = CommonUtils.defaultPageId(uCWebView);
        }
        if (client == null) {
            client = new JSUCWebViewClient();
        }
        if (webChromeClient == null) {
            webChromeClient = new JSUCWebChromeClient();
        }
        client.init(uCWebView, mWebViewName);
        uCWebView.setWebViewClient(client);
        uCWebView.setWebChromeClient(webChromeClient);
        webChromeClient.setBridge(client.getBridge());
        // The clients stay installed even when sampling skips the view; only registration in the
        // map depends on sampling.
        if (SamplingUtils.shouldSkip(StatisticsService.getInstance().canCollectData())) {
            return uCWebView;
        }
        synchronized (mWebViewClientList) {
            mWebViewClientList.put(uCWebView, client);
        }
        return uCWebView;
    }

}
