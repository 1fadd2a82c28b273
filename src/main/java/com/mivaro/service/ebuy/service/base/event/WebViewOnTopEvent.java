package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Posted by a web page to say whether it is scrolled to its top (pull-to-refresh may start). */
public class WebViewOnTopEvent extends SuningEvent {

    private final boolean webViewOnTop;

    public WebViewOnTopEvent(boolean webViewOnTop) {
        this.webViewOnTop = webViewOnTop;
    }

    public boolean isWebViewOnTop() {
        return webViewOnTop;
    }
}
