/*
 * Sends ad tracking requests to pipe-separated URL lists on background threads. The static entry
 * points split the list and give each URL to VastAdMonitor.handleMonitor first, and they start a
 * thread only for URLs that it does not handle. Each thread splits its string again and requests
 * every URL once. The success range depends on the URL prefix: failures are reported to
 * AdStatsManager, failed third-party URLs are saved through AdMonitorManager, and a later success
 * deletes the saved record when thirdAdMonitor is set.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.monitor.AdMonitorManager;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.net.URLEncoder;

/**
 * 发送各种监测的线程
 */
public class SendMonitorRequest extends Thread {
    private final String urls;
    private final Context appContext;
    private boolean thirdAdMonitor;

    public SendMonitorRequest(String urls, Context appContext) {
        this.urls = urls;
        // Keeps the application context instead of the one passed in, so the thread holds no
        // shorter-lived context; a null context stays null.
        this.appContext = (appContext != null) ? appContext
                .getApplicationContext() : appContext;
    }

    public SendMonitorRequest(String urls, Context appContext, boolean thirdAdMonitor) {
        this.urls = urls;
        this.appContext = (appContext != null) ? appContext
                .getApplicationContext() : appContext;
        this.thirdAdMonitor = thirdAdMonitor;
    }

    /**
     * 发送检测
     * 
     * @param context
     * @param urls
     */
    public static void sendMonitor(Context context, String urls, String tag, boolean enName) {
        if (TextUtils.isEmpty(urls))
            return;

        String[] urlsFromString = splitUrls(urls);
        for (String url:urlsFromString){
            if (!VastAdMonitor.handleMonitor(context, url, tag, enName))
                new SendMonitorRequest(url,context).start();
        }
    }

    public static void sendMonitorWithRedirect(Context context, String urls, String tag, boolean enName, String mPlayUrl) {
        if (TextUtils.isEmpty(urls))
            return;

        String[] urlsFromString = splitUrls(urls);
        for (String url : urlsFromString) {
            if (!VastAdMonitor.handleMonitor(context, url, tag, enName)) {
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(mPlayUrl)) {
                    url += "&rmurl=" + URLEncoder.encode(mPlayUrl);
                }
                new SendMonitorRequest(url, context).start();
            }
        }
    }

    /**
     * 单条发送第三方检测
     * @param context
     * @param url
     */
    public static void sendSingleMonitor(Context context, String url, boolean isThirdAdMonitor){
        // Skips both the empty check and VastAdMonitor, so the URL is always requested on a new
        // thread; run returns early when it is null or empty.
        new SendMonitorRequest(url, context, isThirdAdMonitor).start();
    }

    @Override
    public void run() {
        try {
            if (urls == null || urls.equals(""))
                return;

            // The URL string is split again here, so a string passed straight to the constructor
            // may still hold several pipe-separated URLs.
            String[] urlsFromString = splitUrls(urls);
            for (int i = 0; i < urlsFromString.length; i++) {
                LogUtils.debug("monitorlog monitor:" + i + "---"+ urlsFromString[i]);
                requestMonitorUrl(urlsFromString[i]);
            }
        } catch (Exception e) {
            // Any exception stops the remaining URLs in this thread and is only logged.
            LogUtils.error("发送第三方检测失败:" + e);
        }

    }

    /**
     * 请求监测的url
     * @param url
     */
    public void requestMonitorUrl(String url) {
        try {
            // Success means a code from 200 to one below this limit, so a 302 counts as success
            // for a third-party URL (limit 400) but as failure for a prefix-matched URL (limit
            // 300).
            int CLIENT_HTTP_ERROR_CODE = isJpUrl(url) ? 300 : 400;//是精品库还是第三方
            // With one attempt the loop body runs exactly once, and success or failure is settled
            // by the first response.
            int retryCount = 1;//无论是否为精品库，都不需要重试

            for (int i = 0; i < retryCount; i++) {
                BaseLocalModel localModel = HttpUtils.httpGetForAD(appContext, url, true);
                if (localModel != null
                        && localModel.getErrorCode() < CLIENT_HTTP_ERROR_CODE
                        && localModel.getErrorCode() >= 200) {
                    if (!isJpUrl(url) && thirdAdMonitor) {
                        AdMonitorManager monitorManager = new AdMonitorManager(appContext);
                        monitorManager.deleteMonitorFile(url);
                    }
                    return;//成功
                } else {
                    //上报失败
                    try {
                        SNStatsPlayParams snStatsPlayParams = new SNStatsPlayParams();
                        snStatsPlayParams.setStatsAdType(2);
                        if (isJpUrl(url)) {
                            snStatsPlayParams.setEt(AdErrorEnum.REQ_JP_FAIL.val());
                        } else {
                            snStatsPlayParams.setEt(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
                            AdMonitorManager monitorManager = new AdMonitorManager(appContext);
                            monitorManager.saveMonitorInfo(url);
                        }
                        snStatsPlayParams.setNet_tp(NetworkUtils.getNetworkState(appContext));
                        snStatsPlayParams.setCnt(1);
                        snStatsPlayParams.setRqul(url);
                        // A null model, meaning no response object, is reported as code -1.
                        snStatsPlayParams.setRqcd(null == localModel ? -1 : localModel.getErrorCode());
                        AdStatsManager.getInstance(appContext).reportFailure(snStatsPlayParams);
                    } catch (Exception e) {
                        // A failure while building or sending the report is only logged, so the
                        // failure log line below still runs.
                        LogUtils.error("adlog monitor: send monitor fails, try catch message:" + e.getMessage());
                    }
                    LogUtils.error("adlog monitor: send ad monitor fails, isThirdAdMonitor:" + (!isJpUrl(url)) + ", errorCode:" + (null == localModel ? -1 :localModel.getErrorCode()) + "， url:" + url);
                }
            }

        } catch (Exception e) {
            LogUtils.debug("adlog: 发送第三方检测失败" + url);
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * 检测是本地广告资源包的地址还是第三方的地址
     * 
     * @param url
     * @return
     */
    private boolean isJpUrl(String url) {
        // Both http and https forms of the prefix are accepted; a null URL counts as third-party.
        if(url != null && (url.startsWith("http://jp.adserver.example") || url.startsWith("https://jp.adserver.example"))){
            return true;
        }
        return false;
    }
    
    public static String[] splitUrls(String urls) {
        if(urls == null || urls.equals("")) {
            return null;
        }
        LogUtils.debug("monitorlog url:" + urls);
        // The pipe is escaped because split takes a regular expression; "a||b|" gives ["a", "",
        // "b"], since trailing empty strings are dropped but inner ones are kept and then
        // requested.
        String[] urlsFromString = urls.split("\\|");
        LogUtils.debug("monitorlog urls.length:" + urlsFromString.length);
        return urlsFromString;
    }
}
