package com.mivaro.mobile.ebuy.snsdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.okhttp.OkHttpStack;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.UrlUtils2;

import java.net.CookieStore;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Runs network tasks: each task's request goes to a volley queue whose network threads do the
 * HTTP work, and the parsed result or error is delivered on the main thread. Also keeps the
 * cookies shared by every request and the web views.
 */
public class SuningCaller {

    private static final String TAG = "SuningCaller";
    private static final String PAGE_HEADER_KEY = "snPageName";

    /**
     * Rewrites the final URL of each request.
     */
    public interface HttpUrlModifier {
        String performModify(String url);
    }

    private static SuningCaller sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Context context;
    private RequestQueue requestQueue;
    private CookieStore cookieStore;
    private WebCookieManager cookieManager;
    private OkHttpStack httpStack;
    private HttpUrlModifier httpUrlModifier;
    private boolean encryptEnable;
    /** Cookies sent with every request, whatever its host. */
    private final Map<String, String> publicCookies = new ConcurrentHashMap<String, String>();

    public static synchronized SuningCaller getInstance() {
        if (sInstance == null) {
            sInstance = new SuningCaller();
        }
        return sInstance;
    }

    private SuningCaller() {
    }

    /**
     * Gives the caller the application context; the request queue keeps its disk cache there.
     */
    public synchronized void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    /** Requests then go through OkHttp clients that the connector builds (DNS cache, metrics). */
    public void setHurlConnector(HurlConnector hurlConnector) {
        getHttpStack().setHurlConnector(hurlConnector);
        getHttpStack().setUseOkHttp(true);
    }

    private synchronized OkHttpStack getHttpStack() {
        if (httpStack == null) {
            // An in-memory store, shared with the web views through WebCookieManager.
            cookieStore = new java.net.CookieManager().getCookieStore();
            cookieManager = new WebCookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
            httpStack = new OkHttpStack();
            httpStack.setCookieManager(cookieManager);
            httpStack.setPublicCookies(publicCookies);
        }
        return httpStack;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            if (context != null) {
                requestQueue = RequestQueueFactory.newRequestQueue(context, getHttpStack());
            } else {
                requestQueue = new RequestQueue(new NoCache(), new LabelProvider(getHttpStack()), 4,
                        new HandlerDelivery(mainHandler));
                requestQueue.start();
            }
        }
        return requestQueue;
    }

    /**
     * Starts the task: on the main thread it is told it starts, and its request is queued.
     */
    public <T> void execute(final SuningNetTask<T> task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    execute(task);
                }
            });
            return;
        }
        Request<T> request = task.getRequest();
        task.notifyStart(request);
        if (request == null) {
            task.getErrorListener().onErrorResponse(new SuningNetError(0, "request is null").error);
            return;
        }
        addToRequestQueue(request, task, true);
    }

    /**
     * Queues a request made for the task; the task's timeout and page name go with it.
     */
    public <T> void addToRequestQueue(Request<T> request, SuningNetTask task, boolean shouldCache) {
        if (request == null) {
            return;
        }
        request.setTag(task);
        request.setShouldCache(shouldCache && request.getMethod() == Request.Method.GET);
        if (task != null) {
            int timeoutMs = task.getTimeoutMs();
            if (timeoutMs > 0) {
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(timeoutMs, 0, 1.0f));
            }
            if (!TextUtils.isEmpty(task.getPageName())
                    && request instanceof com.mivaro.mobile.ebuy.snsdk.net.request.SuningRequest) {
                ((com.mivaro.mobile.ebuy.snsdk.net.request.SuningRequest<T>) request)
                        .addHeader(PAGE_HEADER_KEY, task.getPageName());
            }
        }
        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "queue " + request.getUrl());
        }
        getRequestQueue().add(request);
    }

    public String getPageHeaderKey() {
        return PAGE_HEADER_KEY;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public OkHttpClient getOKHttpClient() {
        return getHttpStack().getOkHttpClient();
    }

    public HttpUrlModifier getHttpUrlModifier() {
        return httpUrlModifier;
    }

    public void setHttpUrlModifier(HttpUrlModifier httpUrlModifier) {
        this.httpUrlModifier = httpUrlModifier;
    }

    public SuningHurlStack.UrlFilter getTaskUrlFilter() {
        return getHttpStack().getUrlFilter();
    }

    public void setTaskUrlFilter(SuningHurlStack.UrlFilter urlFilter) {
        getHttpStack().setUrlFilter(urlFilter);
    }

    public boolean isEncryptEnable() {
        return encryptEnable;
    }

    public void setEncryptEnable(boolean encryptEnable) {
        this.encryptEnable = encryptEnable;
    }

    /**
     * AES-encrypts the text, or gives it back unchanged when encryption fails.
     */
    public String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return AesUtil.encrypt(text);
        } catch (SecurityException e) {
            SuningLog.e(TAG, e.toString());
            return text;
        }
    }

    // ---------------------------------------------------------------- cookies

    public List<HttpCookie> getCookies() {
        getHttpStack();
        return new ArrayList<HttpCookie>(cookieStore.getCookies());
    }

    public List<HttpCookie> getCookies(URI uri) {
        getHttpStack();
        return new ArrayList<HttpCookie>(cookieStore.get(uri));
    }

    /**
     * The first stored cookie of that name, or null.
     */
    public HttpCookie getCookie(String name) {
        if (name == null) {
            return null;
        }
        for (HttpCookie cookie : getCookies()) {
            if (name.equals(cookie.getName())) {
                return cookie;
            }
        }
        return null;
    }

    public String getCookieValue(String name) {
        HttpCookie cookie = getCookie(name);
        return cookie == null ? "" : cookie.getValue();
    }

    /**
     * Stores the cookie for the URI, for requests and for the web views.
     */
    public void addCookie(URI uri, HttpCookie cookie) {
        if (uri == null || cookie == null) {
            return;
        }
        getHttpStack();
        cookieStore.add(uri, cookie);
        StringBuilder header = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
        if (!TextUtils.isEmpty(cookie.getDomain())) {
            header.append("; domain=").append(cookie.getDomain());
        }
        header.append("; path=").append(TextUtils.isEmpty(cookie.getPath()) ? "/" : cookie.getPath());
        try {
            android.webkit.CookieManager.getInstance().setCookie(uri.toString(), header.toString());
        } catch (RuntimeException e) {
            SuningLog.w(TAG, e);
        }
    }

    /**
     * Stores a cookie for a whole domain (a host, a ".domain" or a URL).
     */
    public void addPublicCookie(String name, String value, String domain) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(domain)) {
            return;
        }
        String host = domain.contains("://") ? UrlUtils2.getHost(domain) : domain;
        String bareHost = host.startsWith(".") ? host.substring(1) : host;
        HttpCookie cookie = new HttpCookie(name, value == null ? "" : value);
        cookie.setVersion(0);
        cookie.setDomain(host);
        cookie.setPath("/");
        try {
            addCookie(new URI("http://" + bareHost + "/"), cookie);
        } catch (URISyntaxException e) {
            SuningLog.w(TAG, e);
        }
    }

    /**
     * Stores a cookie that goes out with every request; a null value removes it.
     */
    public void addPublicCookie(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (value == null) {
            publicCookies.remove(name);
        } else {
            publicCookies.put(name, value);
        }
    }

    public void removeAllCookies() {
        getHttpStack();
        cookieStore.removeAll();
        publicCookies.clear();
        try {
            android.webkit.CookieManager.getInstance().removeAllCookie();
        } catch (RuntimeException e) {
            SuningLog.w(TAG, e);
        }
    }
}
