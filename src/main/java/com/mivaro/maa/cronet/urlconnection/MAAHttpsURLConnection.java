/*
 * The https form of the MAA connection: every call goes to one CronetConnection, which copies this
 * object's socket factory and hostname verifier onto the real connection when connecting. Response
 * getters call responseCode first, so the first of them connects and sends the single metrics
 * report. Header getters hide an IOException behind null or an empty map.
 */
package com.mivaro.maa.cronet.urlconnection;

import org.chromium.net.CronetEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 走MAA（Cronet引擎）的https连接，请求的指标报给引擎
 */
public class MAAHttpsURLConnection extends HttpsURLConnection {

    private final CronetConnection cronet;

    public MAAHttpsURLConnection(URL url, CronetEngine engine) {
        super(url);
        this.cronet = new CronetConnection(this, engine);
    }

    /**
     * TLS details exist only on a connected https delegate. Before connect, or when the engine
     * returned a non-https connection, this throws IllegalStateException instead of a null pointer
     * error.
     */
    private HttpsURLConnection secure() {
        if (!(cronet.delegate() instanceof HttpsURLConnection)) {
            throw new IllegalStateException("not connected");
        }
        return (HttpsURLConnection) cronet.delegate();
    }

    @Override
    public String getCipherSuite() {
        return secure().getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return secure().getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return secure().getServerCertificates();
    }

    @Override
    public void connect() throws IOException {
        cronet.connect();
        // The connected flag makes the inherited request setters refuse changes after the settings
        // were copied.
        connected = true;
    }

    @Override
    public void disconnect() {
        if (cronet.delegate() != null) {
            cronet.delegate().disconnect();
        }
    }

    @Override
    public boolean usingProxy() {
        return cronet.delegate() != null && cronet.delegate().usingProxy();
    }

    @Override
    public int getResponseCode() throws IOException {
        return cronet.responseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        // responseCode connects and reports first, and its IOException propagates.
        cronet.responseCode();
        return cronet.delegate().getResponseMessage();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        cronet.responseCode();
        return cronet.delegate().getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        // Does not connect, so this is null until a connection exists.
        return cronet.delegate() == null ? null : cronet.delegate().getErrorStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Connects if needed so the body goes out before the response is read.
        connect();
        return cronet.delegate().getOutputStream();
    }

    @Override
    public String getHeaderField(String name) {
        try {
            // Reading any header first fetches the response code, so a header lookup can open the
            // connection.
            cronet.responseCode();
            return cronet.delegate().getHeaderField(name);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderField(int n) {
        try {
            cronet.responseCode();
            return cronet.delegate().getHeaderField(n);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderFieldKey(int n) {
        try {
            cronet.responseCode();
            return cronet.delegate().getHeaderFieldKey(n);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        try {
            cronet.responseCode();
            return cronet.delegate().getHeaderFields();
        } catch (IOException e) {
            // Failures show up as an empty map.
            return Collections.emptyMap();
        }
    }
}
