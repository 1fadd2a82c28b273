/*
 * Opens HTTP connections with a 20-second connect timeout and a 20-second read timeout; the String
 * form builds a URL and defers to the URL form.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections for code outside the request queue (image and file downloads).
 */
public class HttpUrlConnectionUtils {

    private static final int TIMEOUT_MS = 20 * 1000;

    public static HttpURLConnection openConnection(URL url) throws IOException {
        // openConnection does not connect yet; the caller connects, reads and disconnects.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        return openConnection(new URL(url));
    }
}
