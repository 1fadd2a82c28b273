/*
 * Keeps an estimate of server time. initClock fetches the server's seconds once on a ThreadPool
 * task, and getMillisTime adds the device's elapsed-realtime delta since that fetch, so later
 * readings ignore changes to the device's wall clock. Each method first asks the Robust PatchProxy
 * and returns the patch result in place of its own body when isSupported is true. The shared
 * statics savedTime and baseTime are written together on a successful fetch; until then
 * getMillisTime falls back to System.currentTimeMillis.
 */
package com.mivaro.oneplayer.utils;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.HashMap;

/**
 * 服务器时钟同步
 */
public class ClockSync {

    /**
     * The GET response body is read as whole seconds, optionally followed by a fractional part.
     */
    private static final String TIME_URL = "http://time.example/";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Server time in milliseconds at the moment of the last successful fetch; 0 means no sync has
     * succeeded yet.
     */
    private static long savedTime = 0;
    /**
     * Value of elapsedRealtime taken right after savedTime was set, the reference point for later
     * deltas.
     */
    private static long baseTime = 0;
    private static boolean inited = false;

    /**
     * 初始化时间，获取服务器时间
     */
    public static void initClock() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (inited) {
            return;
        }
        // Set before the task is queued, so repeat calls return early while a request is in
        // flight; every failure path clears it again so that a later call can retry.
        inited = true;

        ThreadPool.add(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap<String, String> head = new HashMap<>();
                            head.put("User-Agent", NetworkUtils.USER_AGENT);
                            String result = HttpUtils.httpGet(TIME_URL, "", head)
                                    .getData();

                            // Example: "12345.67" is cut to "12345" before parsing; text that
                            // still fails to parse becomes 0 and counts as a failure below.
                            long currentTimeSeconds = result.indexOf(".") > 0 ? ParseUtil.parseLong(result.substring(0, result.indexOf("."))) : ParseUtil.parseLong(result); //防止出现非整型从而转机失败
                            if (currentTimeSeconds <= 0) {
                                inited = false;
                            } else {
                                LogUtils.error("tiantangbao sync time success");
                                savedTime = currentTimeSeconds * 1000;
                                // Example: savedTime 5000000 and baseTime 1000; at elapsedRealtime
                                // 4000, getMillisTime returns 5000000 + 4000 - 1000 = 5003000.
                                baseTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e) {
                            inited = false;
                        }
                    }
                }
        );
    }

    /**
     * 获取服务器时间戳(单位秒)
     */
    public static long getTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28130, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // Integer division truncates: 5003999 ms gives 5003 s.
        return getMillisTime() / 1000L;
    }

    /**
     * 获取服务器时间戳(单位毫秒)
     */
    public static long getMillisTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28131, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        if (savedTime > 0)
            return savedTime + SystemClock.elapsedRealtime() - baseTime;
        return System.currentTimeMillis();
    }
}
