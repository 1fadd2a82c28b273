package com.mivaro.mobile.ebuy.snsdk.net;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Lets the app supply how OkHttp clients are built and how their calls are made (for example
 * through its own DNS or proxy settings).
 */
public interface HurlConnector {

    OkHttpClient.Builder createClientBuilder();

    Call newCall(OkHttpClient client, Request request);
}
