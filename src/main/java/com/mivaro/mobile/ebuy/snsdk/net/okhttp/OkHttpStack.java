/*
 * Routes Volley requests through OkHttp when enabled, turning each Volley Request into an
 * okhttp3.Request and the OkHttp Response back into an Apache HttpResponse; otherwise it uses the
 * inherited HttpURLConnection path. It is also the client's CookieJar, passing cookies through the
 * inherited getCookieManager, so both paths use the same cookie manager. The OkHttp client is
 * built only in setHurlConnector, so until that is called performRequest falls back to the
 * superclass even after setUseOkHttp(true).
 */
package com.mivaro.mobile.ebuy.snsdk.net.okhttp;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.SslSocketFactoryProvider;
import com.mivaro.mobile.ebuy.snsdk.net.HurlConnector;
import com.mivaro.mobile.ebuy.snsdk.net.message.HttpResponseImpl;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicStatusLine;

public class OkHttpStack extends SuningHurlStack implements CookieJar {

    /**
     * OkHttpClient
     */
    private OkHttpClient okHttpClient = null;

    /**
     * 是否使用okhttp的代码
     */
    private boolean useOkHttp;

    /**
     * The flag has effect only once setHurlConnector has built okHttpClient.
     */
    public void setUseOkHttp(boolean useOkHttp) {
        this.useOkHttp = useOkHttp;
    }

    @Override
    public void setHurlConnector(HurlConnector hurlConnector) {
        super.setHurlConnector(hurlConnector);
        // The client is rebuilt on each call because createOkHttpClient may take its builder from
        // the new connector.
        okHttpClient = createOkHttpClient();
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // The listener is told about every request before either path is chosen.
        if (mRequestListener != null)
            mRequestListener.onPerformRequest(request, additionalHeaders);

        if (useOkHttp && okHttpClient != null)
            return performOkHttpRequest(request, additionalHeaders);
        else
            return super.performRequest(request, additionalHeaders);
    }

    /**
     * 使用OkHttp
     */
    private HttpResponse performOkHttpRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        OkHttpClient.Builder builder = null;
        int timeout = request.getTimeoutMs();
        // A client with the request's timeout is derived when it differs from the stored one: a
        // request with 10000 ms against the default 30000 ms gets 10 s connect, read and write
        // timeouts. The derived client is not kept, so it is rebuilt on each such request.
        if (timeout != okHttpClient.connectTimeoutMillis()) { // 超时时间不一致，创建新的OkHttpClient
            builder = okHttpClient.newBuilder();
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        }

        okhttp3.Request okHttpRequest = buildOkHttpRequest(request, additionalHeaders);
        OkHttpClient client = builder == null ? okHttpClient : builder.build();

        // With a connector, the call is created through it rather than directly by the client.
        Response okHttpResponse = mHurlConnector == null ? client.newCall(okHttpRequest).execute() : mHurlConnector.newCall(client, okHttpRequest).execute();

        // 协议
        Protocol protocol = okHttpResponse.protocol();
        // The protocol name, such as "http/1.1" or "h2", goes into the ProtocolVersion, whose
        // version numbers are always 1.1.
        ProtocolVersion protocolVersion = new ProtocolVersion(protocol.toString(), 1, 1);
        BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion, okHttpResponse.code(), okHttpResponse.message());
        HttpResponseImpl response = new HttpResponseImpl(responseStatus);
        // The entity streams the body rather than buffering it, so whoever reads the response must
        // consume the stream.
        response.setEntity(toHttpEntity(okHttpResponse));

        // 添加服务器响应header
        Headers responseHeaders = okHttpResponse.headers();
        for (String name : responseHeaders.names()) {
            // Only the first value of each header name is copied, so with two Set-Cookie headers
            // the second is lost from this response.
            response.addHeader(new BasicHeader(name, okHttpResponse.headers(name).get(0)));
        }

        // 添加请求头
        for (String name : okHttpResponse.request().headers().names())
            response.addRequestHeader(name, okHttpResponse.request().headers(name).get(0));

        return response;
    }

    /**
     * okhttp Response 转化为 HttpEntity
     */
    private static HttpEntity toHttpEntity(Response response) {
        // contentLength is -1 when the server gives no length.
        ResponseBody body = response.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        MediaType contentType = body.contentType();
        // Without a content type, both encoding and type are set to empty strings rather than left
        // null.
        if (contentType == null) {
            entity.setContentEncoding("");
            entity.setContentType("");
        } else {
            Charset charset = contentType.charset();
            // For "text/html; charset=utf-8" the encoding becomes "UTF-8" and the content type
            // keeps the full string.
            entity.setContentEncoding(charset == null ? "" : charset.toString());
            entity.setContentType(contentType.toString());
        }
        return entity;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Nothing is stored for a missing URL or an empty cookie list.
        if (url == null || cookies == null || cookies.isEmpty())
            return;
        try {
            URI uri = new URI(url.toString());
            List<String> cookieList = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie == null)
                    continue;
                // Cookie.toString gives the Set-Cookie form, so the list can be handed to the
                // cookie manager as a Set-Cookie header.
                cookieList.add(cookie.toString());
            }
            getCookieManager().put(uri, Collections.singletonMap("Set-Cookie", cookieList));
        } catch (URISyntaxException e) {
            // Failures are only logged; the cookies are dropped and the response goes on.
            if(SuningLog.logEnabled)
                SuningLog.e(this, e);
        } catch (IOException e) {
            if(SuningLog.logEnabled)
                SuningLog.e(this, e);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        if (url == null) {
            return new ArrayList<>();
        }
        try {
            URI uri = new URI(url.toString());
            // An empty Cookie entry is passed as the request headers because WebCookieManager.get
            // throws on a null map.
            Map<String, List<String>> headers = getCookieManager().get(uri, Collections.singletonMap("Cookie", Collections.singletonList("")));
            List<String> cookies = headers.get("Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                String cookiesString = cookies.get(0);
                if (TextUtils.isEmpty(cookiesString))
                    return new ArrayList<>();

                List<Cookie> cookiesList = new ArrayList<>();
                // The header string is split on spaces, so "a=1; b=2" becomes "a=1;" and "b=2",
                // each parsed on its own against the request URL.
                String[] cookieArray = cookiesString.split(" ");
                for (int i = 0; i < cookieArray.length; i++) {
                    Cookie cookie = Cookie.parse(url, cookieArray[i]);
                    // Tokens Cookie.parse cannot read come back null and are skipped.
                    if (cookie != null)
                        cookiesList.add(cookie);
                }
                return cookiesList;
            } else {
                return new ArrayList<>();
            }
        } catch (URISyntaxException e) {
            if(SuningLog.logEnabled)
                SuningLog.e(this, e);
        } catch (IOException e) {
            if(SuningLog.logEnabled)
                SuningLog.e(this, e);
        }
        // Reached only after an exception, so a failure sends the request with no cookies.
        return new ArrayList<>();
    }

    /**
     * 获取OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        // Before setHurlConnector has run, each call builds a new client and does not store it.
        return okHttpClient == null ? createOkHttpClient() : okHttpClient;
    }

    /**
     * 创建OkHttpClient
     */
    private OkHttpClient createOkHttpClient() {
        // A connector, when set, supplies the builder so its own settings carry into the client.
        OkHttpClient.Builder builder = mHurlConnector == null ? new OkHttpClient.Builder() : mHurlConnector.createClientBuilder();
        builder.cookieJar(this);
        // Redirects are not followed, so 3xx responses are returned to Volley as they are.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        // These 30-second defaults are overridden per request in performOkHttpRequest when the
        // request's timeout differs.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // Only in Volley debug mode, each hostname check is logged and then decided by the
        // platform's default verifier, and the socket factory comes from SslSocketFactoryProvider.
        if (VolleyLog.DEBUG) {
            // 调试模式下记录校验的主机名
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    if (SuningLog.logEnabled)
                        SuningLog.w("SuningOkHttpStack.OkHttpClient", "HostnameVerifier : " + hostname);
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            builder.sslSocketFactory(SslSocketFactoryProvider.getSslSocketFactory());
        }
        return builder.build();
    }

    /**
     * 根据request生成okhttp的request
     */
    private okhttp3.Request buildOkHttpRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        okhttp3.Request.Builder okHttpRequestBuilder;

        String urlString = request.getUrl();
        URL url = new URL(urlString);
        // The URL filter may replace the URL before the request is built.
        if (mUrlFilter != null)
            url = mUrlFilter.performFiltering(url);
        okHttpRequestBuilder = new okhttp3.Request.Builder().url(url);

        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(request.getHeaders());
        // additionalHeaders are put last, so on a shared name such as User-Agent their value wins;
        // header() then sets one value per name.
        map.putAll(additionalHeaders);
        for (String headerName : map.keySet())
            okHttpRequestBuilder.header(headerName, map.get(headerName));

        // Only POST, PUT and PATCH get a body; every other method gets a null request body.
        boolean isPost = request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT
                || request.getMethod() == Request.Method.PATCH;
        String method = toOkHttpMethod(request.getMethod());
        RequestBody requestBody = null;
        if (isPost) {
            // The body's media type is parsed from the request's own content type string.
            MediaType mediaType = MediaType.parse(request.getBodyContentType());
            byte[] body = request.getBody();
            // An empty array replaces a null body, so a POST, PUT or PATCH always carries a request body.
            if (body == null)
                body = new byte[0];
            requestBody = RequestBody.create(mediaType, body);
        }

        okHttpRequestBuilder.method(method, requestBody);

        return okHttpRequestBuilder.build();
    }

    /**
     * Volley的请求方法转化为okhttp的请求方法
     */
    private static String toOkHttpMethod(int method) {
        switch (method) {
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.OPTIONS:
                return "OPTIONS";
            case Request.Method.TRACE:
                return "TRACE";
            case Request.Method.PATCH:
                return "PATCH";
            default:
                // Volley's GET and any code not listed, including the deprecated GET-or-POST
                // value, map to "GET".
                return "GET";
        }
    }

}
