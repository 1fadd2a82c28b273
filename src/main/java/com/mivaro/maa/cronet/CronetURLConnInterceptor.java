/*
 * OkHttp interceptor that sends a request over a Cronet-backed HttpURLConnection and turns the
 * reply into an OkHttp Response. intercept expects a CronetInterceptorChain and records the send
 * time. startRequest then opens the connection and copies headers, settings and body onto it, and
 * transformResponse reads back the status, headers, TLS handshake and body stream. The connection
 * and the connected flag live in the instance, so one instance serves one request, and cancel
 * disconnects that connection. Methods that call PatchProxy.proxy return its result instead of
 * their body when it reports isSupported.
 */
package com.mivaro.maa.cronet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.log.MaaLog;
import com.mivaro.maa.cronet.urlconnection.MAAHttpURLConnection;
import com.mivaro.maa.cronet.urlconnection.MAAHttpsURLConnection;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.cronet.internal.http.CronetInterceptorChain;
import okhttp3.internal.Internal;
import okhttp3.internal.http.HttpMethod;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.chromium.net.CronetEngine;

/**
 * OkHttp3 的拦截器，通过 cronet 连接发送请求
 */
@Deprecated
public class CronetURLConnInterceptor implements Interceptor {
    private static final String TAG = "CronetURLConnInterceptor";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set right after connect() succeeds; startRequest does nothing once it is true, and cancel
     * only disconnects while it is true.
     */
    protected boolean connected = false;
    CronetInterceptorChain cronetChain;
    /**
     * Connection for the current request, opened by startRequest and read by transformResponse.
     */
    HttpURLConnection mConn;
    /**
     * Set by intercept and used only in the header log line.
     */
    private String mUrl;
    /**
     * Set by cancel and reported by isCanceled.
     */
    private boolean isCanceled;
    private final OkHttpClient mOkhttpClient;
    private CronetEngine mCronetEngine;

    public CronetURLConnInterceptor(OkHttpClient mOkhttpClient, CronetEngine engine) {
        this.mOkhttpClient = mOkhttpClient;
        this.mCronetEngine = engine;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1260,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // A chain of any other type makes this cast throw ClassCastException.
        cronetChain = (CronetInterceptorChain) chain;
        mUrl = chain.request().url().toString();
        // Taken before the connection opens, so sentRequestAtMillis includes connect and upload
        // time.
        long sentRequestMillis = System.currentTimeMillis();
        startRequest(chain.request());
        return transformResponse(chain.request(), sentRequestMillis);
    }

    private Response transformResponse(Request request, long sentRequestMillis) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, new Long(sentRequestMillis)}, this,
                changeQuickRedirect, false, 1261, new Class[]{Request.class, long.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // The code is read first, so 4xx and 5xx bodies come from the error stream.
        final int code = mConn.getResponseCode();
        InputStream errorStream = code >= 400 ? mConn.getErrorStream() : null;
        // If a 4xx/5xx reply has no error stream, an empty byte stream is used so the body still
        // reads as zero bytes; codes below 400 use getInputStream.
        final InputStream input = code < 400 ? mConn.getInputStream()
                : (errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]));
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.request(request);
        // Always reported as HTTP/1.1, whatever protocol the connection used.
        responseBuilder.protocol(Protocol.HTTP_1_1);
        responseBuilder.code(code);
        responseBuilder.message(mConn.getResponseMessage());

        responseBuilder.sentRequestAtMillis(sentRequestMillis);
        // Taken after the status and message are read, that is once the headers have arrived.
        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());

        Headers headers = extractOkHeaders(mConn.getHeaderFields());
        responseBuilder.headers(headers);
        // -1 marks an unknown length; a non-numeric Content-Length makes Long.valueOf throw
        // NumberFormatException.
        long contentLen = -1;
        if (headers.get("Content-Length") != null) {
            contentLen = Long.valueOf(headers.get("Content-Length"));
        }

        if (request.url().isHttps()) {
            // Any failure while building the handshake, including a failed cast or an unknown
            // cipher name, is rethrown as an IOException that keeps only the message.
            try {
                Handshake handshake = transformHandshake((HttpsURLConnection) mConn);
                responseBuilder.handshake(handshake);
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
        ResponseBody body = createOkBody(input, contentLen, headers.get("Content-Type"));
        responseBuilder.body(body);
        return responseBuilder.build();
    }

    private Handshake transformHandshake(HttpsURLConnection conn) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conn}, this, changeQuickRedirect, false, 1262,
                new Class[]{HttpsURLConnection.class}, Handshake.class);
        if (result.isSupported) {
            return (Handshake) result.result;
        }
        // The TLS version is fixed at 1.2 rather than read from the connection; null certificate
        // arrays become empty lists so Handshake.get receives non-null lists.
        return Handshake.get(TlsVersion.TLS_1_2, CipherSuite.forJavaName(conn.getCipherSuite()),
                conn.getServerCertificates() != null ? Arrays.asList(conn.getServerCertificates()) : Collections.<Certificate>emptyList(),
                conn.getLocalCertificates() != null ? Arrays.asList(conn.getLocalCertificates()) : Collections.<Certificate>emptyList());
    }

    static Headers extractOkHeaders(Map<String, List<String>> headersMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headersMap}, null, changeQuickRedirect, true, 1263,
                new Class[]{Map.class}, Headers.class);
        if (result.isSupported) {
            return (Headers) result.result;
        }
        Headers.Builder builder = new Headers.Builder();
        // HttpURLConnection reports the status line under a null key, which is skipped; each value
        // of a repeated header is added as its own entry.
        for (Map.Entry<String, List<String>> entry : headersMap.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                for (String value : entry.getValue()) {
                    // addLenient skips OkHttp's strict character checks on names and values, so
                    // server headers with unusual characters do not throw.
                    Internal.instance.addLenient(builder, key, value);
                }
            }
        }
        return builder.build();
    }

    private static ResponseBody createOkBody(final InputStream stream, final long contentLength, final String contentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream, new Long(contentLength), contentType}, null,
                changeQuickRedirect, true, 1264, new Class[]{InputStream.class, long.class, String.class},
                ResponseBody.class);
        if (result.isSupported) {
            return (ResponseBody) result.result;
        }
        // The stream is wrapped once, so every source() call returns the same buffered source and
        // the bytes can be read only once.
        final BufferedSource body = Okio.buffer(Okio.source(stream));

        return new ResponseBody() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MediaType contentType() {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1270,
                        new Class[0], MediaType.class);
                if (result1.isSupported) {
                    return (MediaType) result1.result;
                }
                // Parsed on each call; MediaType.parse returns null for a malformed value.
                return contentType == null ? null : MediaType.parse(contentType);
            }

            @Override
            public long contentLength() {
                // -1 when the reply had no Content-Length header.
                return contentLength;
            }

            @Override
            public BufferedSource source() {
                return body;
            }
        };
    }

    public URLConnection openConnection(URL url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1265,
                new Class[]{URL.class}, URLConnection.class);
        if (result.isSupported) {
            return (URLConnection) result.result;
        }
        // The scheme picks the connection class: http and https get Cronet-backed connections on
        // the engine given to the constructor, and any other scheme gets the platform default.
        if ("http".equals(url.getProtocol())) {
            return new MAAHttpURLConnection(url, mCronetEngine);
        } else if ("https".equals(url.getProtocol())) {
            return new MAAHttpsURLConnection(url, mCronetEngine);
        }
        return url.openConnection();
    }

    private void startRequest(Request request) throws IOException {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1266, new Class[]{Request.class},
                void.class).isSupported) {
            return;
        }
        // Keeps a second call on the same instance from opening another connection.
        if (!connected) {
            mConn = (HttpURLConnection) openConnection(request.url().url());
            final Request bridgeReq = bridgeOKHeader(request);
            // OkHttp allows a body for every method except GET and HEAD; for those methods output
            // is enabled only when a body exists, and a form content type is set when none was
            // given.
            if (HttpMethod.permitsRequestBody(bridgeReq.method())) {
                if (bridgeReq.body() != null) {
                    mConn.setDoOutput(true);
                }
                if (bridgeReq.header("Content-Type") == null) {
                    mConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
            }
            // bridgeReq is used so that dropping Accept-Encoding carries over to the connection.
            convertRequestHeaders(mUrl, bridgeReq.headers(), mConn);
            // no-cache in the request's Cache-Control turns off cache use on the connection.
            if (bridgeReq.cacheControl().noCache()) {
                mConn.setUseCaches(false);
            }
            mConn.setRequestMethod(bridgeReq.method());
            // The client's timeouts are already in milliseconds and are copied unchanged.
            mConn.setReadTimeout(mOkhttpClient.readTimeoutMillis());
            mConn.setConnectTimeout(mOkhttpClient.connectTimeoutMillis());
            // HTTPS takes the client's hostname verifier and socket factory and follows redirects
            // per followSslRedirects; plain HTTP uses followRedirects.
            if (request.isHttps()) {
                ((HttpsURLConnection) mConn).setHostnameVerifier(mOkhttpClient.hostnameVerifier());
                ((HttpsURLConnection) mConn).setSSLSocketFactory(mOkhttpClient.sslSocketFactory());
                mConn.setInstanceFollowRedirects(mOkhttpClient.followSslRedirects());
            } else {
                mConn.setInstanceFollowRedirects(mOkhttpClient.followRedirects());
            }
            mConn.connect();
            // Set before the body is written, so cancel can disconnect during the upload.
            connected = true;

            // The body is written after connect(): bytes pass through CountingSink, and closing
            // the buffered sink flushes them and closes the output stream; request.body() is the
            // same body bridgeReq carries.
            OutputStream out = mConn.getOutputStream();
            if (out != null) {
                CountingSink requestBodyOut = new CountingSink(Okio.sink(out));
                BufferedSink bufferedRequestBody = Okio.buffer(requestBodyOut);
                request.body().writeTo(bufferedRequestBody);
                bufferedRequestBody.close();
            }
        }
    }

    private Request bridgeOKHeader(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1267,
                new Class[]{Request.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Only Accept-Encoding is dropped; all other headers, the method and the body carry over
        // from the original request.
        Request.Builder requestBuilder = request.newBuilder();
        if (request.header("Accept-Encoding") != null) {
            requestBuilder.removeHeader("Accept-Encoding");
        }
        return requestBuilder.build();
    }

    public static void convertRequestHeaders(String url, Headers headers, HttpURLConnection huc) {
        if (PatchProxy.proxy(new Object[]{url, headers, huc}, null, changeQuickRedirect, true, 1268,
                new Class[]{String.class, Headers.class, HttpURLConnection.class}, void.class).isSupported) {
            return;
        }
        // Cookie headers, matched case-insensitively, are gathered here and sent as one Cookie
        // property after the loop; for example Cookie: a=1 and Cookie: b=2 become a=1;b=2, with no
        // space.
        StringBuilder cookieStr = new StringBuilder();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if ("Cookie".equalsIgnoreCase(name)) {
                if (cookieStr.length() > 0) {
                    cookieStr.append(";");
                }
                cookieStr.append(value); // 多个 Cookie 头合并为一个
                continue;
            }
            // addRequestProperty keeps repeated non-cookie headers as separate values instead of
            // replacing earlier ones.
            huc.addRequestProperty(name, value);
        }
        if (cookieStr.length() > 0) {
            huc.addRequestProperty("Cookie", cookieStr.toString());
        }
        // Logs the headers as received, with the Cookie lines still separate.
        MaaLog.logFormat(TAG, "url:%s, networkRequest->headers: %s", url, headers.toString());
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1269, new Class[0], void.class).isSupported) {
            return;
        }
        // The flag is set even when no connection exists yet; disconnect is tried only after
        // connect() has run.
        this.isCanceled = true;
        if (connected && mConn != null) {
            mConn.disconnect();
        }
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public final static class CountingSink extends ForwardingSink {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Bytes handed to the delegate so far.
         */
        long successfulCount;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 1271,
                    new Class[]{Buffer.class, long.class}, void.class).isSupported) {
                return;
            }
            super.write(source, byteCount);
            // Counted only after super.write returns, so a write that throws adds nothing.
            successfulCount += byteCount;
        }
    }
}
