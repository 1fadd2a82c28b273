package com.mivaro.statistics.tools;

import android.webkit.WebChromeClient;

/**
 * Chrome client installed with JSWebViewClient; it shares the page's script bridge.
 */
public class JSWebChromeClient extends WebChromeClient {

    public SNJavaScriptBridge jsBridge;

    public void setJsBridge(SNJavaScriptBridge jsBridge) {
        this.jsBridge = jsBridge;
    }
}
