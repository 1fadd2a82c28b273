package com.mivaro.mobile.ucwv.ui;

/**
 * A web page shown floating over the page below it (a translucent window, see the manifest); it
 * behaves as WebViewActivity, and a page's plug-ins answer it as they answer WebViewActivity.
 */
public class WebViewFloatActivity extends WebViewActivity {
}
