// Stand-in for the UC kernel's chrome client (com.uc.webview.export, not served by Maven
// Central): Android's WebChromeClient underneath.
package com.uc.webview.export;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
