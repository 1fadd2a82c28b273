/*
 * Caches one SSL socket factory for the process. The first call takes the default SSLContext's
 * factory, or HttpsURLConnection's default factory if getting the context throws; later calls
 * return the cached one.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL socket factory used for https connections: the platform's default one.
 */
public class SslSocketFactoryProvider {

    private static SSLSocketFactory sslSocketFactory;

    /**
     * Synchronized on the class, so concurrent first calls create the factory only once.
     */
    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                sslSocketFactory = SSLContext.getDefault().getSocketFactory();
            } catch (Exception e) {
                sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            }
        }
        return sslSocketFactory;
    }

    public static SSLSocketFactory getSocketFactory() {
        return getSslSocketFactory();
    }
}
