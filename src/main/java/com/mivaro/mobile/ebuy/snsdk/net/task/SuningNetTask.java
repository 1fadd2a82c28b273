package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResponse;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A network request with its parsing: a subclass gives the URL, method and parameters, and turns
 * the parsed body (of type T) or the error into a SuningNetResult. SuningCaller runs the request
 * off the main thread; the result reaches the OnResultListener on the main thread.
 */
public abstract class SuningNetTask<T> {

    private static final String TAG = "SuningNetTask";

    /** Volley methods. */
    public static final class Method {
        public static final int GET = Request.Method.GET;
        public static final int POST = Request.Method.POST;
    }

    /** No loading view is shown. */
    public static final int LOADING_TYPE_NONE = 0;
    /** A loading view is shown and hidden with the task. */
    public static final int LOADING_TYPE_NORMAL = 1;
    /** A loading view is shown and kept after the task ends. */
    public static final int LOADING_TYPE_KEEP = 2;

    /**
     * Receives the result of a task on the main thread.
     */
    public interface OnResultListener {
        <T> void onResult(SuningNetTask<T> task, SuningNetResult result);
    }

    /**
     * Told when a task starts, is canceled and finishes (on the main thread).
     */
    public interface LifecycleCallbacks {
        <T> void onStart(SuningNetTask<T> task);

        <T> void onCanceled(SuningNetTask<T> task);

        <T> void onFinished(SuningNetTask<T> task);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private int id;
    private Object tag;
    private String pageName;
    private int loadingType = LOADING_TYPE_NONE;
    private boolean loadingCancelable = true;
    private OnResultListener onResultListener;
    private LifecycleCallbacks lifecycleCallbacks;
    private volatile boolean canceled;
    private volatile boolean running;
    private Request<T> request;
    private SuningNetResponse networkResponse;
    private long requestStartTime;
    private long requestFinishTime;
    private long dataStartTime;
    private long dataEndTime;

    public abstract String getUrl();

    public abstract int getMethod();

    public abstract List<NameValuePair> getRequestBody();

    /**
     * Turns the parsed body into the result handed to the listener.
     */
    public abstract SuningNetResult onNetResponse(T response);

    /**
     * Turns a failed request into the result handed to the listener.
     */
    public abstract SuningNetResult onNetErrorResponse(SuningNetError error);

    /**
     * Builds the volley request for this task, or null when it cannot be built.
     */
    public abstract Request<T> getRequest();

    /**
     * Runs the task through SuningCaller.
     */
    public void execute() {
        SuningCaller.getInstance().execute(this);
    }

    /**
     * Called on the main thread just before the request is queued.
     */
    public void onStart() {
    }

    /**
     * A redirect to nextLocation arrived. Return true when the task has handled it.
     */
    public boolean onRedirect(String nextLocation) {
        return false;
    }

    /**
     * Called when the request is retried.
     */
    public void onRetry(int retryTimes, Request<T> request) {
        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "retry " + retryTimes + " : " + getUrl());
        }
    }

    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    /**
     * The body content type; null keeps the form type of the request.
     */
    public String getBodyContentType() {
        return null;
    }

    public int getTimeoutMs() {
        return 20 * 1000;
    }

    public boolean encryptRequestBody() {
        return false;
    }

    public boolean encryptResponseBody() {
        return false;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void setLifecycleCallbacks(LifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Cancels the queued request; its listener gets no result.
     */
    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        if (request != null) {
            request.cancel();
        }
        if (running) {
            running = false;
            if (lifecycleCallbacks != null) {
                lifecycleCallbacks.onCanceled(this);
            }
        }
    }

    public void setNetworkResponse(SuningNetResponse networkResponse) {
        this.networkResponse = networkResponse;
        this.requestFinishTime = networkResponse.getParseStartMs();
    }

    /** When the request was queued (ms since the epoch), 0 before. */
    public long getRequestStartTime() {
        return requestStartTime;
    }

    /** When the answer arrived. */
    public long getRequestFinishTime() {
        return requestFinishTime;
    }

    public long getParseStartTime() {
        return networkResponse == null ? 0 : networkResponse.getParseStartMs();
    }

    public long getParseFinishTime() {
        return networkResponse == null ? 0 : networkResponse.getParseEndMs();
    }

    /** When onNetResponse / onNetErrorResponse started building the result. */
    public long getDataStartTime() {
        return dataStartTime;
    }

    public long getDataEndTime() {
        return dataEndTime;
    }

    /**
     * The headers the request was sent with, or null before it is built.
     */
    public Map<String, String> getRequestHeaders() {
        if (request == null) {
            return null;
        }
        try {
            return request.getHeaders();
        } catch (com.android.volley.AuthFailureError e) {
            return null;
        }
    }

    /**
     * The headers of the last answer, or null.
     */
    public Map<String, String> getResponseHeaders() {
        return networkResponse == null ? null : networkResponse.headers;
    }

    public SuningNetResponse getNetworkResponse() {
        return networkResponse;
    }

    /**
     * The raw text of the last response, or "" when there is none.
     */
    public String getResponseString() {
        NetworkResponse response = networkResponse;
        if (response == null || response.data == null) {
            return "";
        }
        try {
            return new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Called by SuningCaller on the main thread when the request is about to be queued.
     */
    public void notifyStart(Request<T> request) {
        this.request = request;
        requestStartTime = System.currentTimeMillis();
        canceled = false;
        running = true;
        onStart();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onStart(this);
        }
    }

    public Response.Listener<T> getResponseListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (canceled) {
                    return;
                }
                dataStartTime = System.currentTimeMillis();
                SuningNetResult result = onNetResponse(response);
                dataEndTime = System.currentTimeMillis();
                deliverResult(result);
            }
        };
    }

    public Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (canceled) {
                    return;
                }
                // A 3xx answer with a Location the task follows itself ends here.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.statusCode >= 300 && response.statusCode < 400
                        && response.headers != null) {
                    String location = response.headers.get("Location");
                    if (location != null && onRedirect(location)) {
                        return;
                    }
                }
                if (SuningLog.logEnabled) {
                    SuningLog.w(TAG, "error " + getUrl() + " : " + error);
                }
                dataStartTime = System.currentTimeMillis();
                SuningNetResult result = onNetErrorResponse(new SuningNetError(error));
                dataEndTime = System.currentTimeMillis();
                deliverResult(result);
            }
        };
    }

    /**
     * Hands the result to the listener on the main thread and ends the task.
     */
    protected void deliverResult(final SuningNetResult result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    deliverResult(result);
                }
            });
            return;
        }
        if (canceled) {
            return;
        }
        running = false;
        if (onResultListener != null) {
            onResultListener.onResult(this, result);
        }
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onFinished(this);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", url=" + getUrl() + "}";
    }
}
