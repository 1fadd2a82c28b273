/*
 * Extends volley's HurlStack so each request carries the cookies stored for its URL plus the
 * shared public cookies, and every cookie the answer sets is stored back. performRequest builds
 * the Cookie header and lets the superclass open the connection through createConnection.
 * createConnection applies the UrlFilter and records the connection in a thread-local, and
 * performRequest then reads that connection's header fields to update the cookie handler. Cookies
 * are looked up and stored under the request's URL as given, before any filter rewrite.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HurlStack that sends and keeps cookies through its cookie manager, lets a UrlFilter rewrite
 * each URL. OkHttpStack tells its RequestListener about every request.
 */
public class SuningHurlStack extends HurlStack {

    /**
     * Rewrites a request URL before it is opened.
     */
    public interface UrlFilter {
        URL performFiltering(URL url);
    }

    /**
     * Told about each request before it is sent.
     */
    public interface RequestListener {
        void onPerformRequest(Request<?> request, Map<String, String> additionalHeaders);
    }

    protected HurlConnector mHurlConnector;
    protected RequestListener mRequestListener;
    protected UrlFilter mUrlFilter;
    private CookieHandler mCookieManager;
    private Map<String, String> mPublicCookies;
    /**
     * Holds the connection that createConnection opened on this thread, so performRequest can read
     * all its response headers after the superclass returns. It is per thread because the queue's
     * network threads run requests at the same time.
     */
    private final ThreadLocal<HttpURLConnection> mConnection = new ThreadLocal<HttpURLConnection>();

    public SuningHurlStack() {
        this(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    public SuningHurlStack(CookieHandler cookieManager) {
        // No URL rewriter is passed to HurlStack; rewriting happens in createConnection through
        // the UrlFilter.
        super(null, SslSocketFactoryProvider.getSslSocketFactory());
        mCookieManager = cookieManager;
    }

    public CookieHandler getCookieManager() {
        return mCookieManager;
    }

    public void setCookieManager(CookieHandler cookieManager) {
        mCookieManager = cookieManager;
    }

    /**
     * Cookies (name to value) added to every request.
     */
    public void setPublicCookies(Map<String, String> publicCookies) {
        mPublicCookies = publicCookies;
    }

    public void setHurlConnector(HurlConnector hurlConnector) {
        mHurlConnector = hurlConnector;
    }

    public void setUrlFilter(UrlFilter urlFilter) {
        mUrlFilter = urlFilter;
    }

    public UrlFilter getUrlFilter() {
        return mUrlFilter;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Copied so that adding the Cookie header leaves the caller's map unchanged.
        Map<String, String> headers = new HashMap<String, String>(additionalHeaders);
        // A URL that is not a valid URI gives null, which skips both cookie steps while the
        // request still goes out.
        URI uri = toUri(request.getUrl());
        // The stored cookies for this URL go out in one Cookie header.
        if (uri != null && mCookieManager != null) {
            Map<String, List<String>> cookies = mCookieManager.get(uri, new HashMap<String, List<String>>());
            List<String> values = new ArrayList<String>();
            if (cookies.get("Cookie") != null) {
                values.addAll(cookies.get("Cookie"));
            }
            if (mPublicCookies != null) {
                for (Map.Entry<String, String> cookie : mPublicCookies.entrySet()) {
                    // Public cookies follow the stored ones, so a name present in both is sent
                    // twice.
                    values.add(cookie.getKey() + "=" + cookie.getValue());
                }
            }
            // A Cookie header the request sets itself wins, and no header is added when there is
            // nothing to send.
            if (!values.isEmpty() && !request.getHeaders().containsKey("Cookie")) {
                headers.put("Cookie", join(values));
            }
        }
        try {
            HttpResponse response = super.performRequest(request, headers);
            HttpURLConnection connection = mConnection.get();
            // Every Set-Cookie of the answer is kept, not only the first one.
            if (connection != null && uri != null && mCookieManager != null) {
                try {
                    // Header names are matched without case, as the platform's connection does.
                    Map<String, List<String>> fields = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
                    for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                        // The status line comes back under a null key, which the case-insensitive
                        // TreeMap cannot take.
                        if (field.getKey() != null) {
                            fields.put(field.getKey(), field.getValue());
                        }
                    }
                    mCookieManager.put(uri, fields);
                } catch (IOException e) {
                    SuningLog.w(this, e);
                }
            }
            return response;
        } finally {
            // Cleared on every path, so a later request on the same pooled thread that fails
            // before createConnection cannot read this request's connection.
            mConnection.remove();
        }
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        if (mUrlFilter != null) {
            // The filtered URL is the one opened.
            url = mUrlFilter.performFiltering(url);
        }
        HttpURLConnection connection = super.createConnection(url);
        // 3xx answers reach the task, which may follow them itself.
        connection.setInstanceFollowRedirects(false);
        mConnection.set(connection);
        return connection;
    }

    private static URI toUri(String url) {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            // Null and empty entries are skipped, so ["a=1", "", "b=2"] joins to "a=1; b=2" with
            // no stray separator.
            if (value == null || value.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
