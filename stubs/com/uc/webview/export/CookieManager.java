// Stand-in for the UC browser kernel's cookie store (com.uc.webview.export, not served by Maven
// Central). The kernel's web view is Android's own here (see WebView), so its cookies are the
// ones Android's CookieManager keeps.
package com.uc.webview.export;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    /** The cookies the web view holds for the URL, as a "name=value; ..." string, or null. */
    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
