package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebView;

/**
 * Told as a BusyWebView loads its pages; returning true means the listener handled the step.
 * Each step is optional.
 */
public interface OnPageLoadListener {

    default boolean onBeforePageLoad(WebView webView, String url) {
        return false;
    }

    default boolean onAfterPageLoad(WebView webView, String url) {
        return false;
    }

    /**
     * A redirect to the URL; false lets the web view follow it.
     */
    default boolean handleRedirect(WebView webView, String url) {
        return false;
    }

    default boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        return false;
    }
}
