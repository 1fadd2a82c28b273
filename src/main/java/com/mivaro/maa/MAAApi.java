/*
 * Public entry point of the MAA SDK. It reports whether acceleration is active, classifies a URL
 * as accelerated or not, and opens URLConnections that may go through a Cronet-backed
 * implementation. It reads the configuration held in MAAGlobal and the enable flags and context in
 * GlobalContext, and forwards lifecycle calls to GlobalContext. Several deprecated methods keep
 * empty bodies or return null. Most methods let a Robust patch replace their body through
 * PatchProxy.
 */
package com.mivaro.maa;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.OkUrlFactory;
import com.mivaro.maa.config.RandomHolder;
import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.cronet.HttpUtil;
import com.mivaro.maa.cronet.urlconnection.MAAHttpURLConnection;
import com.mivaro.maa.cronet.urlconnection.MAAHttpsURLConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

public class MAAApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * MAA 功能是否可用
     */
    public static boolean isMAAUse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1230, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when a context is stored, at least one of the HTTP/HTTPS flags is on, and at
        // least one of the two statuses is not CLOSE.
        if (GlobalContext.getContext() == null) {
            return false;
        } else if ((GlobalContext.IsHttpFastest || GlobalContext.IsHttpsFastest)
                && (MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE ||
                MAAGlobal.MAA_STATUS_HTTPS != MAAGlobal.maa_status.CLOSE)) {
            return true;
        } else {
            return false;
        }
    }

    public static final int MAA_WHITE_DEFAULT = -1;

    /**
     * Returns MAA_WHITE_DEFAULT (-1) for a null URL and for URLs excluded by status, filter or
     * blacklist. Returns MAAGlobal.WHITE_FAST (1) for URLs chosen for acceleration. Returns
     * MAAGlobal.WHITE_NFAST (0) otherwise, which covers other protocols and HTTP(S) URLs not
     * picked by sampling.
     */
    public static int getMaaSpeedUp(URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1231, new Class[]{URL.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (url == null) {
            return MAA_WHITE_DEFAULT; //direct
        }
        String protocal = url.getProtocol();
        boolean hasWhite = false;
        if ("http".equalsIgnoreCase(protocal)) {
            if (MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE) {
                return MAA_WHITE_DEFAULT;
            }
            // In filter mode a URL reaches the switch only when its full string or its host is
            // whitelisted. Outside filter mode the host blacklist is checked next instead.
            if (!MAAGlobal.whiteList.contains(url.toString()) && MAAGlobal.isMAAFilter &&
                    !MAAGlobal.whiteList.contains(url.getHost())) {
                return MAA_WHITE_DEFAULT;
            }
            if (!MAAGlobal.isMAAFilter && MAAGlobal.blackList.contains(url.getHost())) {
                return MAA_WHITE_DEFAULT;
            }
            String host = url.getHost();
            switch (MAAGlobal.MAA_STATUS) {
                // After the checks above, OPEN always sets hasWhite, because either filtering is
                // off or a whitelist match already let the URL get this far.
                case OPEN:
                    //白名单优先
                    if (MAAGlobal.whiteList.contains(url.toString()) ||
                            !MAAGlobal.isMAAFilter ||  //白名单全部
                            MAAGlobal.whiteList.contains(host)) {
                        hasWhite = true;
                    }
                    break;
                case SAMPLE:
                    //白名单优先
                    if (MAAGlobal.whiteList.contains(url.toString()) ||
                            (!MAAGlobal.isMAAFilter ||  //白名单全部
                                    MAAGlobal.whiteList.contains(host)) && MAAGlobal.percent != 0 &&
                                    (MAAGlobal.percent == 100  //全部
                                            || (RandomHolder.primaryRandom.nextInt(100) + 1 <=
                                            MAAGlobal.percent))) {
                        hasWhite = true;
                    }
                    break;
            }
            // An http URL that is not picked fails the https protocol test below and ends at
            // WHITE_NFAST.
            if (hasWhite) {
                return MAAGlobal.WHITE_FAST;
            }
        }

        if ("https".equalsIgnoreCase(protocal)) {
            // HTTPS also needs isMAA_START_HTTPS, and it uses its own whitelist, blacklist, filter
            // flag, percentage and random source.
            if (!MAAGlobal.isMAA_START_HTTPS || MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.CLOSE) {
                return MAA_WHITE_DEFAULT;
            }
            if (!MAAGlobal.whiteListHttps.contains(url.toString()) && MAAGlobal.isMAAFilterHttps &&
                    !MAAGlobal.whiteListHttps.contains(url.getHost())) {
                return MAA_WHITE_DEFAULT;
            }
            // In blacklist mode with httpsIpSkip on, a host that HttpUtil.verifyAsIpAddress
            // accepts is not accelerated.
            if (!MAAGlobal.isMAAFilterHttps && MAAGlobal.httpsIpSkip && HttpUtil.verifyAsIpAddress(url.getHost())) {
                return MAA_WHITE_DEFAULT;
            }
            if (!MAAGlobal.isMAAFilterHttps && MAAGlobal.blackListHttps.contains(url.getHost())) {
                return MAA_WHITE_DEFAULT;
            }
            String host = url.getHost();
            switch (MAAGlobal.MAA_STATUS_HTTPS) {
                case OPEN:
                    //白名单优先
                    if (MAAGlobal.whiteListHttps.contains(url.toString()) ||
                            !MAAGlobal.isMAAFilterHttps ||  //白名单全部
                            MAAGlobal.whiteListHttps.contains(host)) {
                        hasWhite = true;
                    }
                    break;
                case SAMPLE:
                    //白名单优先
                    if (MAAGlobal.whiteListHttps.contains(url.toString()) ||
                            (!MAAGlobal.isMAAFilterHttps ||  //白名单全部
                                    MAAGlobal.whiteListHttps.contains(host)) && MAAGlobal.percentHttps != 0 &&
                                    (MAAGlobal.percentHttps == 100  //全部
                                            || (RandomHolder.secondaryRandom.nextInt(100) + 1 <=
                                            MAAGlobal.percentHttps))) {
                        hasWhite = true;
                    }
                    break;
            }
            if (hasWhite) {
                return MAAGlobal.WHITE_FAST;
            }
        }
        return MAAGlobal.WHITE_NFAST;
    }

    @Deprecated
    public static void tryCheckHttpMaaByException(String pMessage, int pResponseCode, int pReadBytes, boolean pHasNetError) {
    }

    @Deprecated
    public static Proxy getMaaProxy(URI uri) {
        return null;
    }

    public static void resume() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalContext.Resume();
    }

    public static void pause() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalContext.Pause();
    }

    @Deprecated
    public static void networkChange(String pNetworkType) {
    }

    /**
     * @param proxy 非直连代理时直接使用该代理
     * @param mode  为1时可使用cronet连接
     */
    public static URLConnection getURLConnectionByMaa(URL url, Proxy proxy, int mode) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, proxy, new Integer(mode)}, null, changeQuickRedirect, true, 1234, new Class[]{URL.class, Proxy.class, Integer.TYPE}, URLConnection.class);
        if (result.isSupported) {
            return (URLConnection) result.result;
        }
        // Only a null or DIRECT proxy can lead to a Cronet-backed connection, and only when mode
        // is 1, a Cronet instance exists and urlconnOpen is set. Any other protocol, or any unmet
        // condition, falls through to the platform connection.
        if (proxy == null || proxy.type() == Proxy.Type.DIRECT) {
            if (mode == 1 && CronetInstance.get() != null && MAAGlobal.urlconnOpen) {
                String protocol = url.getProtocol();
                if ("http".equals(protocol)) {
                    return new MAAHttpURLConnection(url, CronetInstance.get());
                } else if ("https".equals(protocol)) {
                    return new MAAHttpsURLConnection(url, CronetInstance.get());
                }
            }
            // A DIRECT proxy is passed on explicitly. A null proxy uses plain openConnection,
            // which applies the default proxy selection.
            if (proxy != null) {
                return url.openConnection(proxy);
            }
            return url.openConnection();
        } else {
            // A non-direct proxy is always used and never goes through Cronet.
            return url.openConnection(proxy);
        }
    }

    public static HttpURLConnection getURLConnectionByMaa(OkUrlFactory factory, URL url, int mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{factory, url, new Integer(mode)}, null, changeQuickRedirect, true, 1235, new Class[]{OkUrlFactory.class, URL.class, Integer.TYPE}, HttpURLConnection.class);
        if (result.isSupported) {
            return (HttpURLConnection) result.result;
        }
        // mode is not read here; the OkHttp factory opens every URL.
        return factory.open(url);
    }

    public static boolean isMAAURLConn(URLConnection conn) {
        // True only for the two Cronet-backed connection types that getURLConnectionByMaa can
        // return.
        return (conn instanceof MAAHttpURLConnection ||
                conn instanceof MAAHttpsURLConnection);
    }

    public interface MaaStatusCallback {
        void onStatus(boolean http, boolean https);
    }

    /**
     * 设置maa 状态回调 通知业务
     */
    public static void setEnableCallback(MaaStatusCallback pCallback) {
        // Only stores the callback; nothing in this class invokes it.
        GlobalContext.statusCallback = pCallback;
    }

    @Deprecated
    public static void setNetworkType(String pNetworkType) {
    }

    @Deprecated
    public static void setWebViewFaster(boolean pEnable) {
    }

    @Deprecated
    public static void setProxyForWebView(WebView pWebView, String pVersion) {
    }

    @Deprecated
    public static void setProxyForWebView(com.uc.webview.export.WebView pWebView, String pVersion) {
    }

    @Deprecated
    public static Proxy getMaaFastProxy() {
        return null;
    }
}
