/*
 * Base for one-shot multipart HTTP requests run on their own thread with OkHttp, with results
 * delivered on the main thread. execute() starts a thread running run(). run() builds a multipart
 * request from headers, form fields and files, copies the shared client with 30-second timeouts
 * and redirects on, and executes the call synchronously. It then posts the parsed result or an
 * error result through a main-looper Handler, where handleResult calls the ResultCallback and then
 * onFinished. Subclasses supply the URL, fields, files, JSON parsing and error results. Optional
 * hooks add headers, typed or in-memory files, the field name and the method.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.net;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so execute() can hand this same object to a new Thread.
 */
public abstract class NetRequestTask implements Runnable {

    /**
     * Static redirect checked by PatchProxy.proxy at the top of most methods; when the result is
     * supported, the method returns that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The map lives as long as the task, and buildRequest puts into it without clearing it first.
     */
    private final Map<String, String> headers = new HashMap();
    private Object tag = null;
    /**
     * Default type for file parts. It is used for every getFiles entry, for any getFileTypes entry
     * whose type is null, and for every getByteFiles entry.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Built once at class load from the OS release, the default locale's language and the device
     * model; buildRequest sends it as the User-Agent header. It is public and static, so a change
     * applies to every later request.
     */
    public static String userAgent = "Mozilla/5.0(Linux; U;SNEBUY-APP;SNCLIENT; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; " + Build.MODEL + ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    private Call call;
    private boolean aborted = false;
    /**
     * Bound to the main looper, so results posted from the worker thread reach handleResult on the
     * UI thread.
     */
    private Handler handler = new ResultHandler(Looper.getMainLooper(), this);
    /**
     * True between onStarted and onFinished; while it is set, execute() starts no second thread.
     */
    private boolean running;
    private String pageName;
    private ResultCallback callback;
    private StateListener stateListener;
    private ProgressListener progressListener;

    /**
     * Called on the thread that writes the request body, for each counted write and for any
     * exception caught while writing.
     */
    public interface ProgressListener {
        void onError(Exception exception);

        void onProgress(long bytesWritten, long contentLength, boolean done);
    }

    /**
     * Called on the main thread from handleResult with either the parsed result or an error
     * result.
     */
    public interface ResultCallback {
        void onResult(NetRequestTask netRequestTask, SuningNetResult suningNetResult);
    }

    /**
     * onStart runs on the worker thread from run(). onFinish runs on the main thread from
     * handleResult, or on the worker thread when no call could be created.
     */
    public interface StateListener {
        void onFinish(NetRequestTask netRequestTask);

        void onStart(NetRequestTask netRequestTask);
    }

    /**
     * Wraps a request body so that every write through it is counted and reported; the content
     * type and length come from the wrapped body.
     */
    public class ProgressRequestBody extends RequestBody {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final RequestBody body;
        private ProgressListener listener;

        public ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6493, new Class[0], MediaType.class);
            if (result.isSupported) {
                return (MediaType) result.result;
            }
            return this.body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6494, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return this.body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) {
            if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 6495, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
                return;
            }
            // Exceptions from the wrapped body or the flush go to listener.onError and do not
            // propagate out of writeTo.
            try {
                // A new counting sink is created on each writeTo, for the sink of that attempt.
                BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
                this.body.writeTo(bufferedSink);
                bufferedSink.flush();
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    NetRequestTask.this.getClass().getName();
                }
                if (this.listener != null) {
                    this.listener.onError(e);
                }
            }
        }

        /**
         * Returns a ForwardingSink that writes each chunk through first, then adds its size to the
         * running count.
         */
        private Sink wrapSink(Sink sink) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 6492, new Class[]{Sink.class}, Sink.class);
            if (result.isSupported) {
                return (Sink) result.result;
            }
            return new ForwardingSink(sink) {
                public static ChangeQuickRedirect changeQuickRedirect;
                private long total;
                private long written;

                @Override
                public void write(Buffer source, long byteCount) {
                    if (PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 6496, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        super.write(source, byteCount);
                        // The total is fetched lazily on the first write. A length of 0 is fetched
                        // again on each write, while -1 (unknown) is kept. A 1000-byte body
                        // written as 600 then 400 reports (600, 1000, false), then (1000, 1000,
                        // true).
                        if (this.total == 0) {
                            this.total = ProgressRequestBody.this.contentLength();
                        }
                        this.written += byteCount;
                        if (ProgressRequestBody.this.listener != null) {
                            ProgressRequestBody.this.listener.onProgress(this.written, this.total, this.total == this.written);
                        }
                    } catch (Exception e) {
                        if (SuningLog.logEnabled) {
                            NetRequestTask.this.getClass().getName();
                        }
                        if (ProgressRequestBody.this.listener != null) {
                            ProgressRequestBody.this.listener.onError(e);
                        }
                    }
                }
            };
        }
    }

    /**
     * Runs handleResult on the looper given at construction. A message that arrives after the
     * referenced task has been collected is dropped.
     */
    public class ResultHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<NetRequestTask> activityRef;

        ResultHandler(Looper looper, NetRequestTask activity) {
            super(looper);
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6497, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            NetRequestTask activity = this.activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }

    /**
     * Files sent with MEDIA_TYPE_MARKDOWN; only consulted when getFileTypes returns null or an
     * empty map.
     */
    public abstract List<File> getFiles();

    /**
     * Form fields. Entries with an empty name are skipped, and a null value is sent as an empty
     * string.
     */
    public abstract List<NameValuePair> getParams();

    /**
     * A null or empty URL makes run() return before any request, start notification or result.
     */
    public abstract String getUrl();

    /**
     * Receives the body of a successful response, already parsed as a JSONObject.
     */
    public abstract SuningNetResult parseJson(JSONObject json);

    /**
     * Called with -1 when the call throws IOException. It is also called with the HTTP status when
     * the status is unsuccessful or the body can't be read or parsed. The message passed from this
     * class is always empty.
     */
    public abstract SuningNetResult buildErrorResult(int errorCode, String errorMessage);

    public void onRetry(int times) {
    }

    /**
     * Does nothing when the task is already running or aborted; otherwise each call starts a fresh
     * thread.
     */
    public final void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isRunning() && !isAborted()) {
            new Thread(this).start();
        } else if (SuningLog.logEnabled) {
            getClass().getName();
        }
    }

    public String getPageName() {
        return this.pageName;
    }

    public Object getTag() {
        return this.tag;
    }

    public boolean isAborted() {
        return this.aborted;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void onStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set on the worker thread before the call executes; handleResult clears it through
        // onFinished.
        this.running = true;
        if (this.stateListener != null) {
            this.stateListener.onStart(this);
        }
    }

    public void onFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.running = false;
        if (this.stateListener != null) {
            this.stateListener.onFinish(this);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            if (SuningLog.logEnabled) {
                getClass().getName();
                return;
            }
            return;
        }
        Request request = buildRequest(url);
        if (request == null) {
            return;
        }
        // newBuilder copies the shared client, so the timeouts and redirect settings set here
        // leave the shared instance unchanged.
        OkHttpClient client = SuningCaller.getInstance().getOKHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // Both redirect kinds are switched on unless the shared client already follows both.
        if (!(client.followRedirects() && client.followSslRedirects())) {
            builder.followRedirects(true).followSslRedirects(true);
        }
        this.call = builder.build().newCall(request);
        // onStarted runs before the null check, so when no call exists, onFinished is called right
        // away and start and finish still come in pairs.
        onStarted();
        if (this.call == null) {
            onFinished();
            if (SuningLog.logEnabled) {
                getClass().getName();
                return;
            }
            return;
        }
        try {
            // An aborted task returns without posting anything, so handleResult, the callback and
            // onFinished do not run for it.
            if (isAborted()) {
                return;
            }
            // Blocks this worker thread until the response arrives or an IOException is raised,
            // for example by one of the 30-second timeouts.
            Response response = this.call.execute();
            if (isAborted()) {
                return;
            }
            Message msg = this.handler.obtainMessage();
            // Parsing runs on the worker thread; only the finished result object is passed to the
            // main thread.
            msg.obj = parseResponse(response);
            this.handler.sendMessage(msg);
        } catch (IOException e) {
            // Network failures take the same handler path as successes, carrying
            // buildErrorResult(-1, "").
            Message msg2 = this.handler.obtainMessage();
            msg2.obj = buildErrorResult(-1, "");
            this.handler.sendMessage(msg2);
            if (SuningLog.logEnabled) {
                getClass().getName();
            }
        }
    }

    /**
     * Extra headers merged after the default User-Agent; returning null or an empty map adds none.
     */
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Returns null only when the multipart body can't be built; run() then stops before onStarted.
     */
    private Request buildRequest(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6485, new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        Request.Builder builder = new Request.Builder();
        SuningCaller.HttpUrlModifier modifier = SuningCaller.getInstance().getHttpUrlModifier();
        // When the caller singleton has a URL modifier, the URL is rewritten by it before use.
        Request.Builder requestBuilder = builder.url(modifier != null ? modifier.performModify(url) : url);
        // User-Agent is put first, so a getHeaders entry with the same key replaces it; the
        // page-name header is put last.
        this.headers.put("User-Agent", userAgent);
        Map<String, String> _headers = getHeaders();
        if (!(_headers == null || _headers.isEmpty())) {
            this.headers.putAll(_headers);
        }
        // pageName is never assigned in this class, so the value is null unless getPageName is
        // overridden, and the null-value check below then leaves the header out.
        this.headers.put(SuningCaller.getInstance().getPageHeaderKey(), getPageName());
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or a null value are left out; an empty value is still
            // sent.
            if (!(TextUtils.isEmpty(key) || value == null)) {
                requestBuilder.addHeader(key, value);
            }
        }
        // Plain fields and files all go into one multipart/form-data body.
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        List<NameValuePair> params = getParams();
        if (params == null || params.isEmpty()) {
            if (SuningLog.logEnabled) {
                getClass().getName();
            }
        } else {
            for (NameValuePair pair : params) {
                if (TextUtils.isEmpty(pair.getName())) {
                    continue;
                } else if (pair.getValue() == null) {
                    multiBuilder.addFormDataPart(pair.getName(), "");
                } else {
                    multiBuilder.addFormDataPart(pair.getName(), pair.getValue());
                }
            }
        }
        // getFiles is used only when getFileTypes gives nothing, so the two sources are never
        // combined.
        Map<File, MediaType> fileTypes = getFileTypes();
        if (fileTypes == null || fileTypes.isEmpty()) {
            List<File> files = getFiles();
            if (!(files == null || files.isEmpty())) {
                fileTypes = new HashMap();
                for (File file : files) {
                    fileTypes.put(file, MEDIA_TYPE_MARKDOWN);
                }
            }
        }
        if (fileTypes == null || fileTypes.isEmpty()) {
            if (SuningLog.logEnabled) {
                getClass().getName();
            }
        } else {
            // Null entries and files that don't exist are skipped. Each remaining file becomes a
            // part under getFormFieldName() with its own file name.
            for (File file : fileTypes.keySet()) {
                if (file != null) {
                    if (file.exists()) {
                        MediaType type = fileTypes.get(file);
                        String formFieldName = getFormFieldName();
                        String name = file.getName();
                        if (type == null) {
                            type = MEDIA_TYPE_MARKDOWN;
                        }
                        multiBuilder.addFormDataPart(formFieldName, name, RequestBody.create(type, file));
                    }
                }
            }
        }
        // In-memory files follow the disk files. A null or empty name, or a null byte array, is
        // skipped.
        Map<String, byte[]> map = getByteFiles();
        if (!(map == null || map.isEmpty())) {
            for (String fileName : map.keySet()) {
                if (!(fileName == null || fileName.isEmpty())) {
                    byte[] bytes = map.get(fileName);
                    if (bytes != null) {
                        multiBuilder.addFormDataPart(getFormFieldName(), fileName, RequestBody.create(MEDIA_TYPE_MARKDOWN, bytes));
                    }
                }
            }
        }
        MultipartBody requestBody = null;
        try {
            // OkHttp's build() throws IllegalStateException when no part was added, e.g. no
            // fields, files or byte files; that case returns null.
            requestBody = multiBuilder.build();
        } catch (IllegalStateException e) {
            if (SuningLog.logEnabled) {
                getClass().getName();
            }
        }
        if (requestBody == null) {
            return null;
        }
        // With a progress listener the body is wrapped in ProgressRequestBody. The method comes
        // from getMethod(), which is POST by default.
        if (this.progressListener != null) {
            requestBuilder.method(getMethod(), new ProgressRequestBody(requestBody, this.progressListener));
        } else {
            requestBuilder.method(getMethod(), requestBody);
        }
        return requestBuilder.build();
    }

    /**
     * For a successful status, the body is read as text, parsed as JSON and passed to parseJson. A
     * read or JSON error falls through, e.g. a 200 with a non-JSON body gives
     * buildErrorResult(200, ""). An unsuccessful response is closed and mapped the same way, e.g.
     * a 404 gives buildErrorResult(404, "").
     */
    public SuningNetResult parseResponse(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6488, new Class[]{Response.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else if (response.isSuccessful()) {
            try {
                String responseText = response.body().string();
                if (SuningLog.logEnabled) {
                    getClass().getName();
                }
                return parseJson(new JSONObject(responseText));
            } catch (IOException e) {
                if (SuningLog.logEnabled) {
                    getClass().getName();
                }
            } catch (JSONException e2) {
                if (SuningLog.logEnabled) {
                    getClass().getName();
                }
            }
            return buildErrorResult(response.code(), "");
        } else {
            response.close();
            return buildErrorResult(response.code(), "");
        }
    }

    /**
     * Runs on the main thread. The callback gets the result first, and onFinished then clears
     * running and notifies the state listener.
     */
    public final void handleResult(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6489, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetResult result = (SuningNetResult) msg.obj;
        if (this.callback != null) {
            this.callback.onResult(this, result);
        }
        onFinished();
    }

    /**
     * Files with their own media types; returning null or an empty map falls back to getFiles.
     */
    public Map<File, MediaType> getFileTypes() {
        return null;
    }

    public Map<String, byte[]> getByteFiles() {
        return null;
    }

    /**
     * Field name shared by every file part and byte-array part.
     */
    public String getFormFieldName() {
        return "file";
    }

    public String getMethod() {
        return "POST";
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * handleResult reads the callback when the result arrives, so it must be set by then to
     * receive the result.
     */
    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
