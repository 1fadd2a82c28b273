package com.mivaro.statistics.tools;

import com.uc.webview.export.WebView;

/**
 * Web view client for the UC web view: the same page monitoring as JSWebViewClient.
 */
public class JSUCWebViewClient extends JSWebViewClient {

    public void init(WebView webView, String appId) {
        initWebView(webView, appId);
    }

    public boolean isPageLoadFinished() {
        return isPageLoaded();
    }

    public SNJavaScriptBridge getBridge() {
        return getJsBridge();
    }
}
