// Stand-in for the tracing statistics SDK (tracing.statistics.core.util.HttpsUrlConnectionWrapper), which no
// registry serves: a monitored HTTPS connection: it hands every call to the real
// connection and records the request (status, time, failure) with HttpStatsCollector.
package tracing.statistics.core.util;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

public class HttpsUrlConnectionWrapper extends javax.net.ssl.HttpsURLConnection {

    private final javax.net.ssl.HttpsURLConnection conn;
    /** the same connection as a monitored HTTP one: the calls that are recorded go through it */
    private final HttpUrlConnectionWrapper http;

    public HttpsUrlConnectionWrapper(javax.net.ssl.HttpsURLConnection conn, HttpInformationEntry entry) {
        super(conn.getURL());
        this.conn = conn;
        this.http = new HttpUrlConnectionWrapper(conn, entry);
    }

    @Override
    public void connect() throws IOException {
        http.connect();
    }

    @Override
    public void disconnect() {
        conn.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return conn.usingProxy();
    }

    @Override
    public java.io.InputStream getInputStream() throws IOException {
        return http.getInputStream();
    }

    @Override
    public java.io.OutputStream getOutputStream() throws IOException {
        return http.getOutputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return http.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return http.getResponseMessage();
    }

    @Override
    public java.io.InputStream getErrorStream() {
        return conn.getErrorStream();
    }

    @Override
    public String getHeaderField(String name) {
        return conn.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return conn.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return conn.getHeaderFieldKey(n);
    }

    @Override
    public java.util.Map<String, java.util.List<String>> getHeaderFields() {
        return conn.getHeaderFields();
    }

    @Override
    public int getContentLength() {
        return conn.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return conn.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return conn.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return conn.getContentEncoding();
    }

    @Override
    public void setRequestMethod(String method) throws java.net.ProtocolException {
        conn.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return conn.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        conn.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        conn.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return conn.getRequestProperty(key);
    }

    @Override
    public java.util.Map<String, java.util.List<String>> getRequestProperties() {
        return conn.getRequestProperties();
    }

    @Override
    public void setDoInput(boolean doInput) {
        conn.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return conn.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        conn.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return conn.getDoOutput();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        conn.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return conn.getUseCaches();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        conn.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return conn.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        conn.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return conn.getReadTimeout();
    }

    @Override
    public void setInstanceFollowRedirects(boolean follow) {
        conn.setInstanceFollowRedirects(follow);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return conn.getInstanceFollowRedirects();
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        conn.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        conn.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        conn.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public java.net.URL getURL() {
        return conn.getURL();
    }

    @Override
    public long getDate() {
        return conn.getDate();
    }

    @Override
    public long getLastModified() {
        return conn.getLastModified();
    }

    @Override
    public String getCipherSuite() {
        return conn.getCipherSuite();
    }

    @Override
    public java.security.cert.Certificate[] getLocalCertificates() {
        return conn.getLocalCertificates();
    }

    @Override
    public java.security.cert.Certificate[] getServerCertificates() throws javax.net.ssl.SSLPeerUnverifiedException {
        return conn.getServerCertificates();
    }

    @Override
    public void setHostnameVerifier(javax.net.ssl.HostnameVerifier v) {
        conn.setHostnameVerifier(v);
    }

    @Override
    public javax.net.ssl.HostnameVerifier getHostnameVerifier() {
        return conn.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(javax.net.ssl.SSLSocketFactory f) {
        conn.setSSLSocketFactory(f);
    }

    @Override
    public javax.net.ssl.SSLSocketFactory getSSLSocketFactory() {
        return conn.getSSLSocketFactory();
    }

}
