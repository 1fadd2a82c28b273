package com.mivaro.statistics.tools;

import com.uc.webview.export.WebChromeClient;

/**
 * Chrome client for the UC web view; it shares the page's script bridge.
 */
public class JSUCWebChromeClient extends WebChromeClient {

    public SNJavaScriptBridge bridge;

    public void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
}
