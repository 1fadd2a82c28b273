/*
 * Wraps the MAA acceleration API for the statistics module: configMaa switches acceleration on
 * from the build settings, and the other methods either pass through to MAAApi or choose how a
 * request is opened from the per-URL speed-up value. getURLConnectionByMaa and the three-argument
 * newCall both query getMaaSpeedUp and write the result into an HttpInformationEntry, so the
 * request's statistics record whether it was accelerated. Each method with a body first offers the
 * call to the Robust PatchProxy hook and returns the patched result when one handles it. The
 * deprecated no-argument-effect methods have empty bodies.
 */
package com.mivaro.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAApi;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.stat.MaaStat;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.utils.CronetUtil;

import stats.http.HttpStatsCollector;
import solrenor.statistics.core.log.DebugLog;
import solrenor.statistics.core.util.LabelProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * MAA网络加速服务封装
 */
public class MAAService {
    /**
     * Robust patch redirect shared by every method of this class; PatchProxy consults it on each
     * call, and while no patch handles a call the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 统计HTTP请求数据
     *
     * @param type  类型
     * @param level 级别
     * @param count 数值
     */
    public static void statHttp(String type, String level, long count) {
        // The count is boxed as a Long to match the Long.TYPE signature given to PatchProxy; when
        // a patch reports the call as supported, the counting below is skipped.
        if (PatchProxy.proxy(new Object[]{type, level, new Long(count)}, null, changeQuickRedirect, true, 32067, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // type and level arrive as numeric strings and getInt maps each to an int, giving 0 for
        // empty or non-numeric text; count is narrowed to int, so values above Integer.MAX_VALUE
        // wrap. Example: ("3", "x", 5) increments (3, 0, 5). Any exception from MaaStat is logged
        // and swallowed, so a statistics failure never reaches the caller.
        try {
            MaaStat.getInstance().incrementCount(getInt(type), getInt(level), (int) count);
        } catch (Exception e) {
            DebugLog.logThrowable("statHttp", e);
        }
    }

    /**
     * Parses a decimal string to int, falling back to 0: "12" gives 12, "1a" gives 0, and
     * "99999999999" gives 0 because it overflows int and Integer.valueOf throws
     * NumberFormatException.
     */
    public static int getInt(String type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 32068, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // TextUtils.isEmpty is true for both null and "", so Integer.valueOf below is never handed
        // null.
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        try {
            return Integer.valueOf(type).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * This and the other deprecated methods in the class have empty bodies, so calling them
     * changes nothing.
     */
    @Deprecated
    public static void setNetworkType(String networkType) {
    }

    @Deprecated
    public static void networkChange(String networkType) {
    }

    @Deprecated
    public static void setWebViewFaster(boolean fasterWebView) {
    }

    @Deprecated
    public static void setProxyForWebView(WebView webView, String host) {
    }

    @Deprecated
    public static void setProxyForWebView(com.uc.webview.export.WebView webView, String host) {
    }

    /**
     * 配置Maa
     *
     * @param context       上下文
     * @param configBuilder cloudytracer配置
     */
    public static void configMaa(Context context, SolrenorStatisticsProcessor.Build configBuilder) {
        if (PatchProxy.proxy(new Object[]{context, configBuilder}, null, changeQuickRedirect, true, 32055, new Class[]{Context.class, SolrenorStatisticsProcessor.Build.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or builder only logs an error; MAA stays unconfigured and no exception is
        // thrown.
        if (context == null || configBuilder == null) {
            DebugLog.error("MAAService", "context or config is null");
            return;
        }
        String mmKey = configBuilder.maaKey;
        // Setup runs only when a maaKey is present and at least one of HTTP-fastest or
        // HTTPS-fastest is enabled; isDnsFastest on its own does not trigger it.
        if (!TextUtils.isEmpty(mmKey) && (configBuilder.isHttpFastest || configBuilder.isHttpsFastest)) {
            // maa加速
            try {
                // The Cronet engine and the proxy settings are prepared before GlobalContext
                // receives the context, flags and key.
                CronetUtil.initCronetEngine();
                MAAGlobal.setProxyParameter(configBuilder.proxyParameter);
                MAAGlobal.setProxyOrEncrypt(configBuilder.encrypt);
                GlobalContext.setContext(context, DebugLog.debugEnabled, configBuilder.isDnsFastest,
                        configBuilder.isHttpFastest, configBuilder.isHttpsFastest, mmKey);
                GlobalContext.setExtraInfo("4.1.0-okhttp310-maa", LabelProvider.getExtraInfo(context));
                DebugLog.verbose("MAAService", "启用MAA加速");
            } catch (Throwable e) {
                // Throwable is caught rather than Exception, so errors as well as exceptions
                // raised during setup are logged instead of reaching the caller.
                DebugLog.logThrowable(e);
            }
        }
    }

    /**
     * 获取maa代理对象
     *
     * @param uri 请求Uri地址
     * @return 返回代理
     */
    public static Proxy getMaaProxy(URI uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 32056, new Class[]{URI.class}, Proxy.class);
        if (patchProxyResult.isSupported) {
            return (Proxy) patchProxyResult.result;
        }
        return MAAApi.getMaaProxy(uri);
    }

    /**
     * 是否使用Maa
     *
     * @return boolean 为true使用maa
     */
    public static boolean isMAAUse() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32057, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return MAAApi.isMAAUse();
    }

    /**
     * 获取Maa加速值
     *
     * @param url 请求URL
     * @return int值， 0表示不加速，1为加速
     */
    public static int getMaaSpeedUp(URL url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32058, new Class[]{URL.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return MAAApi.getMaaSpeedUp(url);
    }

    /**
     * 根据传入标识设置Maa加速标记
     *
     * @param entry 请求信息实体
     * @param v     为true时标记为1，否则为0
     */
    public static void setMaaFastByProxy(HttpInformationEntry entry, boolean v) {
        // The boolean is handed to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{entry, new Byte(v ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32059, new Class[]{HttpInformationEntry.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // entry must not be null; there is no null check, so null raises NullPointerException.
        entry.setMaaFast(v ? 1 : 0);
    }

    /**
     * 将Maa加速标记设为1
     *
     * @param entry 请求信息实体
     */
    public static void setMaaFast(HttpInformationEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, null, changeQuickRedirect, true, 32066, new Class[]{HttpInformationEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same effect as setMaaFastByProxy(entry, true), with the same requirement that entry is
        // not null.
        entry.setMaaFast(1);
    }

    @Deprecated
    public static void tryCheckHttpMaaByException(HttpInformationEntry entry) {
    }

    /**
     * 结束暂停处理
     */
    public static void resume() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MAAApi.resume();
    }

    /**
     * 暂停处理
     */
    public static void pause() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MAAApi.pause();
    }

    /**
     * 获取MAA URLConnection链接(自动判断)
     *
     * @param url        must be not null
     * @param proxy      as arg
     * @param httpEntity 记录Maa加速标记的实体，可为null
     * @return URLConnection
     * @throws IOException 打开连接失败
     */
    public static URLConnection getURLConnectionByMaa(URL url, Proxy proxy, HttpInformationEntry httpEntity) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, proxy, httpEntity}, null, changeQuickRedirect, true, 32062, new Class[]{URL.class, Proxy.class, HttpInformationEntry.class}, URLConnection.class);
        if (patchProxyResult.isSupported) {
            return (URLConnection) patchProxyResult.result;
        }
        // An explicit proxy takes precedence over MAA: maaFast becomes -1 and getMaaSpeedUp is not
        // queried. Otherwise it is the URL's speed-up value, 0 for not accelerated and 1 for
        // accelerated. Example: proxy null and an accelerated URL gives 1, which is written to
        // httpEntity and passed to MAAApi.
        int maaFast = proxy != null ? -1 : getMaaSpeedUp(url);
        // httpEntity may be null; the connection is still opened, just without recording the flag.
        if (httpEntity != null) {
            httpEntity.setMaaFast(maaFast);
        }
        return MAAApi.getURLConnectionByMaa(url, proxy, maaFast);
    }

    /**
     * 获取MAA URLConnection链接(OkHttps底层)
     *
     * @param okUrlFactory okHttp impl
     * @param url          must be not null
     * @param httpEntity   请求信息实体
     * @return HttpURLConnection
     */
    @Deprecated
    public static HttpURLConnection getURLConnectionByMaa(OkUrlFactory okUrlFactory, URL url, HttpInformationEntry httpEntity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{okUrlFactory, url, httpEntity}, null, changeQuickRedirect, true, 32063, new Class[]{OkUrlFactory.class, URL.class, HttpInformationEntry.class}, HttpURLConnection.class);
        if (patchProxyResult.isSupported) {
            return (HttpURLConnection) patchProxyResult.result;
        }
        // This overload ignores httpEntity and does not consult MAA; it simply opens the URL
        // through the given OkUrlFactory.
        return okUrlFactory.open(url);
    }

    /**
     * 返回对应的call
     *
     * @param okClient 既定的okClient
     * @param request  请求体
     * @return 对应的call
     */
    public static Call newCall(OkHttpClient okClient, Request request) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{okClient, request}, null, changeQuickRedirect, true, 32064, new Class[]{OkHttpClient.class, Request.class}, Call.class);
        if (patchProxyResult.isSupported) {
            return (Call) patchProxyResult.result;
        }
        // Delegates with mmOnly false, so the plain OkHttp call is the fallback whenever MAA is
        // off or the speed-up value is neither 0 nor 1.
        return newCall(okClient, request, false);
    }

    /**
     * 根据Maa加速值创建call
     *
     * @param okClient okHttp对象
     * @param request  request对象
     * @param mmOnly   为true时，未走Maa加速则返回null
     * @return 返回对应的call
     */
    public static Call newCall(OkHttpClient okClient, Request request, boolean mmOnly) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{okClient, request, new Byte(mmOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32065, new Class[]{OkHttpClient.class, Request.class, Boolean.TYPE}, Call.class);
        if (patchProxyResult.isSupported) {
            return (Call) patchProxyResult.result;
        }
        // When MAA is off, mmOnly callers receive null and all other callers a plain OkHttp call.
        if (!isMAAUse()) {
            // maa disabled
            return mmOnly ? null : okClient.newCall(request);
        }
        request.url().scheme();
        URL url = request.url().url();
        // Branches on the speed-up value: 1 hands the request to CronetUtil, 0 builds a plain
        // OkHttp call and marks its statistics entry as 0, and any other value yields null for
        // mmOnly or an unmarked plain call otherwise.
        int maaFast = getMaaSpeedUp(url);
        if (maaFast == 1) {
            return CronetUtil.newCall(okClient, request, mmOnly);
        } else if (maaFast == 0) {
            Call rel = okClient.newCall(request);
            // The entry is looked up by the new call's hashCode, so it is found only if
            // HttpStatsCollector registered this call under that same key; when none is found
            // nothing is marked.
            HttpInformationEntry linkEntry = HttpStatsCollector.entriesById.get(rel.hashCode());
            if (linkEntry != null) {
                linkEntry.setMaaFast(maaFast);
            }
            return rel;
        } else {
            return mmOnly ? null : okClient.newCall(request);
        }
    }

    /**
     * 是否为Maa连接
     *
     * @param connection 待判断的连接
     * @return true 为Maa连接
     */
    public static boolean isMAAUseConn(URLConnection connection) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, 32069, new Class[]{URLConnection.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Pass-through to MAAApi, which decides from the connection object whether it was opened
        // through MAA.
        return MAAApi.isMAAURLConn(connection);
    }
}
