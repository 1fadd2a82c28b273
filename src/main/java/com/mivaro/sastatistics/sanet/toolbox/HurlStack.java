/*
 * Extends Volley's HurlStack so that each https connection it opens gets the socket factory and
 * hostname verifier that are set at that moment. Plain http connections are left exactly as the
 * parent creates them.
 */
package com.mivaro.sastatistics.sanet.toolbox;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Volley的HurlStack，SSL配置可在创建后设置，对之后的每个https请求生效
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack
{
    /**
     * Volatile, so a setter called on one thread is seen by connections opened later on network
     * threads. A null value leaves the connection's own default in place.
     */
    private volatile SSLSocketFactory sslSocketFactory;
    private volatile HostnameVerifier hostnameVerifier;

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier)
    {
        this.hostnameVerifier = hostnameVerifier;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException
    {
        HttpURLConnection connection = super.createConnection(url);
        if (connection instanceof HttpsURLConnection)
        {
            if (sslSocketFactory != null)
            {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null)
            {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }
        return connection;
    }
}
