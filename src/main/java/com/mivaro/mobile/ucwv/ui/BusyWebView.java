package com.mivaro.mobile.ucwv.ui;

public class BusyWebView extends android.webkit.WebView {
    public interface YunXinCallBack {}
}
