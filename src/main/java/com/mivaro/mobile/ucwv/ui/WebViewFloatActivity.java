package com.mivaro.mobile.ucwv.ui;

/**
 * A web page opened as a floating window over the page below it (its manifest entry gives it a
 * dialog theme); it behaves as WebViewActivity, and the page's plug-ins answer it as they answer
 * WebViewActivity.
 */
public class WebViewFloatActivity extends WebViewActivity {
}
