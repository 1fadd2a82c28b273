package com.mivaro.statistics.tools;

import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mobile.ebuy.snsdk.net.HurlConnector;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * How the app's OkHttp stack builds its clients and makes its calls: host names resolve through
 * the DNS cache, and each call goes through the instrumentation (MAA and request metrics).
 */
public class SNHurlConnector implements HurlConnector {

    @Override
    public OkHttpClient.Builder createClientBuilder() {
        return SNInstrumentation.newBuilder3(SNDnsProcessor.getHttpDnsForOkhttp3());
    }

    @Override
    public Call newCall(OkHttpClient client, Request request) {
        return SNInstrumentation.newCall3(client, request);
    }
}
