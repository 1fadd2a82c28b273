/*
 * Periodically posts the statistics JSON to a fixed HTTP endpoint. startTimer runs once, and only
 * while MAAGlobal.mecdnOpen is true; it schedules StatTimerTask on a java.util.Timer. Each tick
 * calls uploadStat, which drops calls that come within 2 s of the last one and hands the network
 * work to MaaThreadPool. That background task checks connectivity and builds the payload with
 * MAAStatBean.toJsonString, which also resets the MaaStat counters. It then POSTs the payload and
 * treats a 200 response whose JSON has err == 0 as success; every failure is only logged.
 */
package com.mivaro.maa.stat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.cronet.HttpUtil;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.util.DeviceInfo2;
import com.mivaro.maa.executor.MaaThreadPool;
import com.mivaro.maa.log.MaaLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @ClassName: MecdnStatUploader
 * @Description: 每隔一段时间获取统计信息上传到MECDN
 */
public class MecdnStatUploader {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile MecdnStatUploader instance;

    /**
     * Nothing here sets started back to false, so after one successful start, later startTimer
     * calls do nothing.
     */
    public boolean started = false;
    public Timer timer = null;
    /**
     * Default upload period of 120000 ms, used when startTimer receives 0 or less.
     */
    private long intervalMillis = 1000 * 120;
    public StatTimerTask statTask = null;
    /**
     * Stays 0 until the first post, so the first uploadStat call always passes the 2 s throttle.
     */
    private long lastPostTime = 0;

    private MecdnStatUploader() {
    }

    public static MecdnStatUploader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1444, new Class[0], MecdnStatUploader.class);
        if (result.isSupported) {
            return (MecdnStatUploader) result.result;
        }
        if (instance == null) {
            synchronized (MecdnStatUploader.class) {
                MecdnStatUploader stat = new MecdnStatUploader();
                instance = stat;
            }
        }
        return instance;
    }

    /**
     * Starts the periodic upload at most once, and only while MAAGlobal.mecdnOpen is set. 0 or
     * less keeps the 120 s default, e.g. seconds = 30 gives 30000 ms.
     */
    public final void startTimer(int seconds) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(seconds)}, this, changeQuickRedirect, false, 1445, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!started && MAAGlobal.mecdnOpen) {
                MaaLog.log("MAATimer", "startStatTimer");
                // started is set before scheduling, so if scheduling throws, the exception is
                // logged and later calls still return without scheduling.
                started = true;

                if (seconds > 0) {
                    intervalMillis = seconds * 1000L;
                }

                if (timer == null) {
                    timer = new Timer();
                }
                if (statTask == null) {
                    statTask = new StatTimerTask();
                }
                if (timer == null || statTask == null) {
                    return;
                }
                // The first upload happens after one full interval and then repeats every
                // interval; with seconds = 30, uploads run at 30 s, 60 s, 90 s and so on.
                timer.schedule(statTask, intervalMillis, intervalMillis);
            }
        } catch (Exception e) {
            MaaLog.logWarn("MAATimer", "StatTimerTask--startTimer failure");
        }
    }

    /**
     * Runs on the Timer's background thread and always passes the context from GlobalContext
     * rather than one stored by the uploader.
     */
    public final class StatTimerTask extends TimerTask {

        public static ChangeQuickRedirect changeQuickRedirect;

        private StatTimerTask() {
        }

        @Override
        public final void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1448, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            uploadStat(GlobalContext.getContext());
        }
    }

    /**
     * The context parameter is only used inside the background task for the connectivity check;
     * the early return depends on GlobalContext instead.
     */
    public final void uploadStat(final Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1446, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        if (GlobalContext.getContext() == null) {
            return;
        }
        // Math.abs also treats a clock that moved back by at most 2 s as too soon. For example, a
        // last post at 10000 and a current time of 11500 gives 1500, so the call is skipped.
        long curr = System.currentTimeMillis() - lastPostTime;
        if (Math.abs(curr) <= 2 * 1000) {
            MaaLog.logDebug("MAATimer", "interval time too short");
            return;
        }

        // The timestamp is recorded before the post is queued, so a failed or unsent upload still
        // opens a new 2 s window.
        lastPostTime = System.currentTimeMillis();
        MaaLog.log("MAATimer", "try to post StatToMecdn");

        MaaThreadPool.getInstance();
        MaaThreadPool.execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (!DeviceInfo2.isNetworkAvailable(context)) {
                        return;
                    }

                    // An empty result means building the bean threw, and nothing is sent.
                    String statData = MAAStatBean.toJsonString();
                    if (TextUtils.isEmpty(statData)) {
                        return;
                    }
                    MaaLog.logFormat("MAATimer", "statData:%s", statData);

                    // The endpoint is kept as a Base64 string that is decoded on every upload and
                    // passed through HttpUtil.toBackend before the connection is opened.
                    HttpURLConnection urlConnection = (HttpURLConnection) HttpUtil.toBackend(new URL(new String(Base64.decode("aHR0cDovL2RjYWdlbnQubWVjZG4uc3luYWNhc3QuY29tL3YxL2FwaS9tYWFxb3M=", 2)))).openConnection();
                    urlConnection.setRequestMethod("POST");
                    // The connect and read phases are each limited to 20 s, and a timeout
                    // exception is caught below.
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setReadTimeout(20000);
                    urlConnection.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    urlConnection.setDoOutput(true);
                    DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
                    // The body is sent as UTF-8 bytes to match the charset declared in
                    // Content-Type. The stream is closed before getResponseCode sends the request
                    // and waits for the reply.
                    output.write(statData.getBytes("UTF-8"));
                    output.flush();
                    output.close();

                    int statusCode = urlConnection.getResponseCode();
                    // Only a 200 response body is read; any other status is just logged with its
                    // code.
                    if (statusCode == 200) {
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            builder.append(line);
                        }
                        String response = builder.toString();
                        inputStream.close();
                        MaaLog.logFormat("MAATimer", "maa stat response: %s", response);

                        // optInt defaults to -1, so a missing "err" field counts as a failed
                        // parse. A body that is not JSON throws JSONException, which is caught
                        // below.
                        if (!TextUtils.isEmpty(response) && new JSONObject(response).optInt("err", -1) == 0) {
                            MaaLog.log("MAATimer", "stat upload suc");
                        } else {
                            MaaLog.log("MAATimer", "stat upload response parse err");
                        }
                    } else {
                        MaaLog.log("MAATimer", "stat upload failure, statusCode = " + statusCode);
                    }
                } catch (Throwable th) {
                    // Catching Throwable keeps every error inside the pool task; the failure is
                    // only logged and is not retried until the next timer tick.
                    MaaLog.logError("MAATimer", "stat upload throw failure", th);
                }
            }
        });
    }
}
