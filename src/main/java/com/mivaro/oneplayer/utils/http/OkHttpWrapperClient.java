/*
 * Builds and runs one HTTP request per instance on top of OkHttp. Builder collects the URL, the
 * method (GET, string POST, form POST, multipart file POST or DELETE), headers, timeouts,
 * interceptors and cache and cookie switches. The constructor turns those into an OkHttpClient
 * derived from one shared static client and builds the Request once, so each instance carries
 * exactly one request. execute() runs it on the calling thread. executeAsync() enqueues it and
 * delivers onBefore, then onError or onResponse, then onAfter through mPlatform.
 */
package com.mivaro.oneplayer.utils.http;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.http.cookie.CookieJarImpl;
import com.mivaro.oneplayer.utils.http.cookie.store.CookieStore;
import com.mivaro.oneplayer.utils.http.interceptor.NoInternetPermissionInterceptor;
import com.mivaro.oneplayer.utils.http.interceptor.RetryInterceptor;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

@SuppressWarnings("unused")
public class OkHttpWrapperClient {
    /**
     * Passed to every PatchProxy.proxy call in this class and never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CONTENT_TYPE_JSON_UTF_8 = "application/json; charset=UTF-8";
    public static final String CONTENT_TYPE_STRING_UTF_8 = "text/plain;charset=utf-8";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_FORM_UTF_8 = "application/x-www-form-urlencoded;charset=utf-8";
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    public static final String CONTENT_TYPE_FILE_FORM_DATA = "multipart/form-data";

    /**
     * Thirty seconds in milliseconds (30,000), used for the connect, read and write timeouts of
     * the shared client.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;
    /**
     * Disk cache limit: 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private static final long CACHE_SIZE = 2 * 1024 * 1024;
    /**
     * Directory under external storage that backs the shared client's disk Cache.
     */
    public static final String CACHE_DICTIONARY = Environment.getExternalStorageDirectory() + "/oneplayer/.local/";

    /**
     * The client this instance sends its request with, chosen once in the constructor.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Shared base client built once in the static block; per-instance clients are derived from it
     * through newBuilder().
     */
    private static final OkHttpClient defaultOkHttpClient;
    /**
     * Result callbacks go through mPlatform.execute, so Platform decides which thread runs them.
     */
    private static final Platform mPlatform = Platform.get();
    /**
     * Read-only copies of the Builder's lists, made with Util.immutableList in the constructor.
     */
    final List<Interceptor> interceptors;
    final List<Interceptor> networkInterceptors;

    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private boolean cookie;
    private boolean redirectSupport;
    private boolean enableCache;
    private boolean forceRefresh;
    private boolean forceLocal;
    private boolean disableGZip;

    /**
     * Request kind chosen by the Builder: 1 GET, 2 string POST, 3 form POST, 4 multipart POST, 5
     * DELETE; 0 means none was chosen.
     */
    private int type;
    private String url;
    private Map<String, String> param;
    private Map<String, String> header;
    private String mediaType;
    private String paramStr;
    private String fileType;

    private File file;
    private String name;
    private String fileName;
    private String enc;

    /**
     * Built once at the end of the constructor; null when url is empty, which execute and
     * executeAsync check before use.
     */
    private final Request request;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so on derived clients it runs ahead of interceptors added later through
        // newBuilder().
        builder.addInterceptor(new NoInternetPermissionInterceptor());
        //setting timeout
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        // With an unbounded LinkedBlockingQueue, a ThreadPoolExecutor never grows past its 10 core
        // threads. Extra tasks wait in the queue, and the maximum of 15 and the 60 ms keep-alive
        // do not come into play.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 15, 60, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        Dispatcher dispatcher = new Dispatcher(executor);
        // Caps concurrent calls on this dispatcher at 15; the per-host limit stays at OkHttp's
        // default.
        dispatcher.setMaxRequests(15);

        builder.dispatcher(dispatcher);
        //setting cache
        builder.cache(new Cache(new File(CACHE_DICTIONARY), CACHE_SIZE));

        defaultOkHttpClient = builder.build();
    }

    /**
     * Fluent setup object; setters return this, and the last request-kind call (get, postString,
     * postForm, postFile, delete) decides the type.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept in insertion order; the constructor appends them after the shared client's own
         * interceptor.
         */
        final List<Interceptor> interceptors = new ArrayList<>();
        final List<Interceptor> networkInterceptors = new ArrayList<>();
        /**
         * Zero means keep the shared 30 s value, since the constructor applies only values above
         * 0; for example, readTimeout(5000) gives a 5 s read timeout.
         */
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;

        /**
         * Cookies, redirects and the disk cache are on unless turned off; forced refresh, forced
         * local reads and disabled gzip are off unless turned on.
         */
        private boolean cookie = true;
        private boolean redirectSupport = true;
        private boolean enableCache = true;
        private boolean forceRefresh = false;
        private boolean forceLocal = false;
        private boolean disableGZip = false;

        /**
         * Stays 0 until a request-kind method runs; with a non-empty url and type 0, buildRequest
         * throws IllegalArgumentException from the constructor.
         */
        private int type;
        private String url = null;
        private Map<String, String> param;
        private Map<String, String> header = null;
        private String mediaType = null;
        private String paramStr = null;
        private String fileType;

        private File file = null;
        private String name = null;
        private String fileName = null;
        private String enc = null;


        public Builder() {

        }

         Builder(OkHttpWrapperClient okHttpWrapperClient){

        }

        public Builder connectTimeout(long timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(long timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder writeTimeout(long timeout) {
            writeTimeout = timeout;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // When PatchProxy reports the call as supported, its result is returned in place of
            // the body below. The same check heads each method that starts with PatchProxy.proxy;
            // for void methods, a supported result just returns.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 28473, new Class[]{Interceptor.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 28474, new Class[]{Interceptor.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            networkInterceptors.add(interceptor);
            return this;
        }

        /**
         * @param num 重试几次
         */
        public Builder retryNum(int num) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 28475, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Zero or negative adds nothing; each call with a positive num appends one more
            // RetryInterceptor, so two calls give two of them.
            if (num > 0) {
                addInterceptor(new RetryInterceptor(num));
            }
            return this;
        }

        /**
         * @param needOpen 是否使用Cookie功能。
         */
        public Builder cookie(boolean needOpen) {
            cookie = needOpen;
            return this;
        }


        /**
         * The constructor turns this into an empty Accept-Encoding header entry.
         */
        public Builder disableGZip() {
            disableGZip = true;
            return this;
        }

        /**
         * The map is kept as given, not copied; disableGZip later adds its entry to this same map.
         */
        public Builder header(Map<String, String> header) {
            this.header = header;
            return this;
        }

        public Builder redirectSupport(boolean support) {
            redirectSupport = support;
            return this;
        }

        public Builder enableCache(boolean useCache) {
            enableCache = useCache;
            return this;
        }

        /**
         * 强制刷新，若本地有缓存，仍会刷新缓存，不会使用缓存{@link #enableCache(boolean)}
         * @param forceRefresh 是否强制刷新
         */
        public Builder forceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        /**
         * 强制本地，不联网，不会刷新缓存
         * @param forceLocal 是否强制本地
         */
        public Builder forceLocal(boolean forceLocal) {
            this.forceLocal = forceLocal;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder postString(String param) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 28476, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Sends the text as text/plain in UTF-8.
            return postString(param, CONTENT_TYPE_STRING_UTF_8);
        }

        public Builder postString(String param, String mediaType) {
            // Any earlier param, file or enc settings stay in the Builder but are not read for
            // type 2.
            this.type = 2;
            this.mediaType = mediaType;
            this.paramStr = param;
            return this;
        }

        public Builder postFile(String name, String fileName, File file) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name, fileName, file}, this, changeQuickRedirect, false, 28477, new Class[]{String.class, String.class, File.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Delegation chain: no fileType, then no extra form fields, then multipart/form-data
            // as the body type.
            return postFile(name, fileName, file, null);
        }

        public Builder postFile(String name, String fileName, File file, String fileType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name, fileName, file, fileType}, this, changeQuickRedirect, false, 28478, new Class[]{String.class, String.class, File.class, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return postFile(name, fileName, file, null, fileType);
        }

        public Builder postFile(String name, String fileName, File file, Map<String, String> param, String fileType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name, fileName, file, param, fileType}, this, changeQuickRedirect, false, 28479, new Class[]{String.class, String.class, File.class, Map.class, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            return postFile(name, fileName, file, param, CONTENT_TYPE_FILE_FORM_DATA, fileType);
        }

        public Builder postFile(String name, String fileName, File file, Map<String, String> param, String mediaType, String fileType) {
            // mediaType here is the multipart body type; fileType is the media type of the file
            // part alone and may be null.
            this.type = 4;
            this.mediaType = mediaType;
            this.fileType = fileType;
            this.name = name;
            this.file = file;
            this.fileName = fileName;
            this.param = param;
            return this;
        }


        public Builder postForm(Map<String, String> param) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 28480, new Class[]{Map.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Defaults to url-encoded form content with charset utf-8; the body text itself comes
            // from generateParamString, which does not encode.
            return postForm(param, CONTENT_TYPE_FORM_UTF_8);
        }


        public Builder postForm(Map<String, String> param, String mediaType) {
            this.type = 3;
            this.mediaType = mediaType;
            this.param = param;
            return this;
        }

        public Builder get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28481, new Class[0], Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // GET with no query parameters, so the URL is sent as given.
            return get(null);
        }

        /**
         * Leaves enc as previously set, so a value from get(param, enc) on the same Builder still
         * applies.
         */
        public Builder get(Map<String, String> param) {
            this.type = 1;
            this.param = param;
            return this;
        }

        /**
         * enc names the charset for URLEncoder; when it is null, keys and values go into the URL
         * unencoded.
         */
        public Builder get(Map<String, String> param, String enc) {
            this.type = 1;
            this.param = param;
            this.enc = enc;
            return this;
        }

        public Builder delete() {
            // DELETE sends no body; url, header and cache flags still apply.
            this.type = 5;
            return this;
        }

        public OkHttpWrapperClient build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28482, new Class[0], OkHttpWrapperClient.class);
            if (result.isSupported) {
                return (OkHttpWrapperClient) result.result;
            }
            // The constructor also builds the Request, so a bad type surfaces here as
            // IllegalArgumentException.
            return new OkHttpWrapperClient(this);
        }

    }

    public OkHttpWrapperClient() {
        // Same as building with an untouched Builder: no url, so request stays null.
        this(new Builder());
    }

    OkHttpWrapperClient(Builder builder) {
        // Copies fixed at construction, so later changes to the Builder's lists do not reach this
        // instance.
        this.interceptors = Util.immutableList(builder.interceptors);
        this.networkInterceptors = Util.immutableList(builder.networkInterceptors);
        forceLocal = builder.forceLocal;
        if ((interceptors == null || interceptors.isEmpty())
                && (networkInterceptors == null || networkInterceptors.isEmpty())
                && connectTimeout == 0
                && readTimeout == 0
                && writeTimeout == 0
                && !cookie
                && redirectSupport) {
            this.okHttpClient = defaultOkHttpClient;
        } else {
            // newBuilder() keeps the shared client's dispatcher, connection pool, cache and
            // interceptors; the additions below are appended after them.
            OkHttpClient.Builder clientBuilder = defaultOkHttpClient.newBuilder();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            if (networkInterceptors != null) {
                for (Interceptor interceptor : networkInterceptors) {
                    clientBuilder.addNetworkInterceptor(interceptor);
                }
            }

            // Timeouts above 0 replace the 30 s defaults for this client only; 0 keeps them.
            connectTimeout = builder.connectTimeout;
            readTimeout = builder.readTimeout;
            writeTimeout = builder.writeTimeout;
            if (connectTimeout > 0) {
                clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeout > 0) {
                clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            }
            if (writeTimeout > 0) {
                clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            }

            cookie = builder.cookie;
            if (cookie) {
                // Cookies are stored in the store held by OkHttpUtils; when it returns null, no
                // cookie jar is set and cookies are not kept.
                CookieStore cookieStore = OkHttpUtils.getInstance().getCookieStore();
                if (cookieStore != null) {
                    clientBuilder.cookieJar(new CookieJarImpl(cookieStore));
                }
            }

            redirectSupport = builder.redirectSupport;
            // Turns off both same-scheme redirects and HTTP/HTTPS cross redirects, so 3xx
            // responses reach the caller as they are.
            if (!redirectSupport) {
                clientBuilder.followRedirects(false);   //禁止OkHttp的重定向操作
                clientBuilder.followSslRedirects(false);//禁止HTTPS与HTTP之间的重定向

            }

            enableCache = builder.enableCache;
            // Removes the disk cache from this derived client only; the shared client keeps its
            // cache.
            if (!enableCache) {
                clientBuilder.cache(null);
            }
            this.okHttpClient = clientBuilder.build();
        }

        forceRefresh = builder.forceRefresh;
        disableGZip = builder.disableGZip;

        this.type = builder.type;
        this.url = builder.url;
        this.mediaType = builder.mediaType;
        this.fileType = builder.fileType;
        this.header = builder.header;
        // With an Accept-Encoding header present, OkHttp does not add its own gzip request and
        // does not unzip the body; a header map is created when none was given.
        if (disableGZip) {
            if (this.header == null) {
                this.header = new HashMap<>();
            }
            this.header.put("Accept-Encoding", "");
        }
        this.paramStr = builder.paramStr;

        this.name = builder.name;
        this.fileName = builder.fileName;
        this.file = builder.file;

        this.param = builder.param;
        this.enc = builder.enc;

        // Runs last, after every field it reads has been copied from the builder.
        request  = buildRequest();
    }



    //---------------------------------------- 创建request ----------------------------------------
    private Request buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28462,new Class[0],Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        // Null or empty url skips building, so execute returns null and executeAsync reports
        // "request is null!".
        if (TextUtils.isEmpty(url)) return null;

        Request.Builder builder = new Request.Builder();
        // Headers go on first, for every request type.
        Headers headers = appendHeaders(header);
        if (headers != null) {
            builder.headers(headers);
        }

        switch (type) {
            case 1:
                StringBuilder urlBuilder = new StringBuilder(url);
                if (param != null && !param.isEmpty()) {
                    if (!url.contains("?")) {
                        urlBuilder.append("?");
                    }
                    for (String key : param.keySet()) {
                        try {
                            // An unknown charset name makes URLEncoder throw; the error is logged
                            // and the raw key is used.
                            if (enc != null) {
                                key = URLEncoder.encode(key, enc);
                            }
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.error("UnsupportedEncodingException " + e.getMessage());
                        }

                        // The value is looked up with the key as it stands after encoding.
                        String value = param.get(key);
                        try {
                            if (enc != null) {
                                value = URLEncoder.encode(value, enc);
                            }
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.error("UnsupportedEncodingException " + e.getMessage());
                        }

                        urlBuilder.append(key);
                        urlBuilder.append("=");
                        urlBuilder.append(value);
                        urlBuilder.append("&");
                    }
                    // Drops the trailing "&" left by the last pair.
                    if (urlBuilder.length() > 0) {
                        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                    }
                }
                builder.url(urlBuilder.toString());
                builder.get();
                break;
            case 2:
                builder.url(url);
                // A null string is sent as an empty body rather than passed to RequestBody.create.
                paramStr = paramStr == null ? "" : paramStr;
                builder.post(RequestBody.create(MediaType.parse(mediaType), paramStr));
                break;
            case 3:
                builder.url(url);
                // The form body is "k=v&k=v" built without URL encoding, so reserved characters in
                // keys or values pass through unchanged.
                builder.post(RequestBody.create(MediaType.parse(mediaType), generateParamString(param)));
                break;
            case 4:
                builder.url(url);
                // param 是formData
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MediaType.parse(mediaType));
                // The file is the first part, under field name and file name; with fileType null
                // the part gets no Content-Type.
                bodyBuilder.addFormDataPart(name, fileName, RequestBody.create(fileType != null ? MediaType.parse(fileType) : null, file));
                // Extra form fields follow the file part, in the map's iteration order.
                if (param != null && !param.isEmpty()) {
                    for (String key : param.keySet()) {
                        bodyBuilder.addFormDataPart(key, param.get(key));
                    }
                }

                builder.post(bodyBuilder.build());
                break;
            case 5:
                builder.url(url);
                builder.delete();
                break;
            default:
                // Reached when no request kind was chosen (type 0) or any other value.
                throw new IllegalArgumentException("type can not be " + type);
        }

        // FORCE_NETWORK skips reading the cache but still lets the response be stored.
        if (forceRefresh) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }

        // Checked after forceRefresh, so if both are set FORCE_CACHE replaces FORCE_NETWORK and
        // the request is served only from cache.
        if (forceLocal) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        }

        return builder.build();
    }

    /**
     * 把map拼接成String： "k=v&k=v"
     */
    private String generateParamString(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,28463,new Class[]{Map.class},String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty map gives ""; {a=1, b=2} gives "a=1&b=2" in the map's iteration order.
        String result = "";
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(params.get(key)).append("&");
            }
            // Removes the "&" after the last pair; the map is non-empty here, so there is at least
            // one.
            builder.deleteCharAt(builder.length() - 1);
            result = builder.toString();
        }
        return result;
    }

    /**
     * appendHeaders 通过Map把Headers添加到request上
     */
    private Headers appendHeaders(Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headers},this,changeQuickRedirect,false,28464,new Class[]{Map.class},Headers.class);
        if (proxyResult.isSupported) {
            return (Headers) proxyResult.result;
        }
        // Stays null for a null or empty map, and buildRequest then sets no headers.
        Headers result = null;
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // A null value becomes an empty header value, which is also how disableGZip's
                // entry is sent.
                if (value == null) {
                    value = "";
                }
                try {
                    headerBuilder.add(key, value);
                } catch (Exception e) {
                    LogUtils.error("OkHttpWrapperClient header add error: " + e.getMessage());
                }
            }
            result = headerBuilder.build();
        }
        return result;
    }

    //---------------------------------------- 请求结果 ----------------------------------------

    public Response execute() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28465, new Class[0], Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // No request was built because url was empty.
        if (request == null) return null;
        // Each call makes a new Call from the same Request, so execute can run again; the caller
        // owns the returned Response and must close it.
        return okHttpClient.newCall(request).execute();
    }

    @SuppressWarnings("unchecked")
    public void executeAsync(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28466, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            // The default callback lets the request run with no caller-supplied callback.
            callback = Callback.CALLBACK_DEFAULT;
        }
        if (request == null) {
            // Only onError and onAfter run here; onBefore is not called when there is no request.
            sendFailResultCallback(null,new IOException("request is null!"),callback);
            return;
        }

        final Callback finalCallback = callback;
        // Runs on the caller's thread before the call is queued; the later callbacks go through
        // mPlatform.
        callback.onBefore(request);
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 28469, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                sendFailResultCallback(call, e, finalCallback);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 28470, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A cancelled call is reported as a failure even though a response arrived.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback);
                        return;
                    }
                    // When validateResponse rejects the response, its status code goes into the
                    // error message and parsing is skipped.
                    if (!finalCallback.validateResponse(response)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback);
                        return;
                    }
                    // Exceptions from parsing are caught below and reported through onError.
                    Object o = finalCallback.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, finalCallback);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, finalCallback);
                } finally {
                    // Runs on every path through the try, including cancel, rejection and parse
                    // failure; the parsed result is handed to mPlatform only after
                    // parseNetworkResponse has returned.
                    OkHttpUtils.close(response);
                }
            }
        });
    }



    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{call, e, callback}, this, changeQuickRedirect, false, 28467, new Class[]{Call.class, Exception.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback means nothing is delivered.
        if (callback == null) return;

        // onError then onAfter, in that order, in one runnable.
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28471, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    public void sendSuccessResultCallback(final Object object, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{object, callback}, this, changeQuickRedirect, false, 28468, new Class[]{Object.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback drops the result silently.
        if (callback == null) return;

        // onResponse then onAfter, in that order, in one runnable.
        mPlatform.execute(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28472, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }

}
