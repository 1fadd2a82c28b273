// Stand-in for the tracing statistics SDK (tracing.statistics.core.util.CommonUtils), which no
// registry serves: page names and URLs for the web page monitor, and the hooks that put the
// monitor's trace id on requests.
package tracing.statistics.core.util;

import android.webkit.WebView;

import com.mivaro.statistics.tools.SNEventListener;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import network.InterceptorHolder;
import okhttp3.OkHttpClient;

public class CommonUtils {

    /** the request header that carries the trace id */
    public static final String TRACE_HEADER = "hiroTraceId";

    /** a web view's page name when the caller gives none: the screen's class name */
    public static String defaultPageId(WebView webView) {
        return webView.getContext().getClass().getName();
    }

    public static String getSessionId() {
        return solrenor.statistics.core.util.CommonUtils.getSessionId();
    }

    public static String newTraceId() {
        return getSessionId() + "_" + System.currentTimeMillis();
    }

    /** the client with the monitor's interceptor and event listener */
    public static OkHttpClient hookClient(OkHttpClient client) {
        if (client.interceptors().contains(InterceptorHolder.interceptor)) {
            return client;
        }
        return client.newBuilder().addInterceptor(InterceptorHolder.interceptor)
                .eventListenerFactory(SNEventListener.FACTORY).build();
    }

    public static void hookConnection(HttpURLConnection connection) {
        hookUrlConnection(connection);
    }

    public static void hookUrlConnection(URLConnection connection) {
        if (connection instanceof HttpURLConnection && connection.getRequestProperty(TRACE_HEADER) == null) {
            try {
                connection.setRequestProperty(TRACE_HEADER, newTraceId());
            } catch (IllegalStateException e) {
                // already connected
            }
        }
    }

    /** pages are told to quit (quitWebView script) on API 19 and later, where the script runs */
    public static boolean isQuitSupported() {
        return android.os.Build.VERSION.SDK_INT >= 19;
    }

    /** the URL without its query and fragment */
    public static String normalizeUrl(String url) {
        return solrenor.statistics.core.util.CommonUtils.cleanUrl(url);
    }
}
