package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebView;

/**
 * Told when the page itself fails to load (no network, bad host, ...).
 */
public interface OnReceivedErrorListener {
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
