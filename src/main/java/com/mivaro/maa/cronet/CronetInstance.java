/*
 * Holds one process-wide Cronet engine, a shared OkHttp CronetDispatcher and a single-thread
 * executor for request metrics. initEngine builds the engine on its first call, after parsing any
 * locally stored config, with HTTP/2 on, QUIC off, and connection limits, DNS, IPv4 preference and
 * timeouts taken from MAAGlobal; later calls return that same engine. get() returns null until
 * initEngine has run. Request-finished metrics go to the supplied listener on the report thread.
 * Methods that call PatchProxy.proxy return its result instead of running their body whenever it
 * reports isSupported.
 */
package com.mivaro.maa.cronet;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.config.ConfigManager;
import com.mivaro.maa.log.MaaLog;
import com.mivaro.maa.util.PrefsStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.CronetDispatcher;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.RequestFinishedInfo;

public class CronetInstance {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single worker thread means request-finished callbacks reach the listener one at a time, in
     * submission order; the thread is named "MAA Report" and is non-daemon.
     */
    public final static ExecutorService reportES = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 1258,
                    new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            Thread thread = new Thread(r, "MAA Report");
            thread.setDaemon(false);
            return thread;
        }
    });
    /**
     * volatile so that get() sees the engine published by initEngine without taking the class
     * lock; it stays null until the first initEngine call finishes.
     */
    private volatile static CronetEngine instance;
    /**
     * Created when the class loads, whether or not an engine has been built yet.
     */
    private static CronetDispatcher dispatcher = new CronetDispatcher();

    private CronetInstance() {
    }

    public static CronetEngine get() {
        return instance;
    }

    public static CronetDispatcher dispatcher() {
        return dispatcher;
    }

    /**
     * The method is synchronized and checks for null, so concurrent first calls build only one
     * engine; the listener from the building call is the only one ever attached, and listeners
     * passed on later calls are ignored.
     */
    public static synchronized CronetEngine initEngine(Context context, final MetricListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true,
                1256, new Class[]{Context.class, MetricListener.class}, CronetEngine.class);
        if (result.isSupported) {
            return (CronetEngine) result.result;
        }
        if (instance == null) {
            // Runs before the builder reads the MAAGlobal fields, so any stored config is parsed
            // first.
            readLocalConfig(context);
            // The application context is used so that the long-lived engine does not keep the
            // caller's context.
            ExperimentalCronetEngine.Builder cronetBuilder = new ExperimentalCronetEngine.Builder(context.getApplicationContext());
            cronetBuilder.enableHttp2(true)
                    .enableQuic(false)
                    .setNormalMaxConnection(MAAGlobal.cronetAllConnMax, MAAGlobal.cronetGroupConnMax)
                    .setHttpDns(MAAGlobal.httpdns)
                    .setV4PreferOn(MAAGlobal.v4Prefer)
                    .setTimeout(MAAGlobal.cronetConnTimeout, MAAGlobal.cronetReadTimeout, MAAGlobal.cronetWriteTimeout);
            cronetBuilder.enableHttpCache(0, 1024 * 1024); // 默认不需要缓存
            final ExperimentalCronetEngine cronet = cronetBuilder.build();

            // With a null listener no metrics listener is attached, and none can be added later
            // through this class because the engine is built only once.
            if (listener != null) {
                cronet.addRequestFinishedListener(new RequestFinishedInfo.Listener(reportES) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestFinished(RequestFinishedInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{requestInfo}, this, changeQuickRedirect, false, 1259,
                                new Class[]{RequestFinishedInfo.class}, void.class).isSupported) {
                            return;
                        }
                        listener.onRequestFinished(requestInfo);
                    }
                });
            }
            // Assigned only after the listener is attached, so get() never returns an engine that
            // is still being set up.
            instance = cronet;
        }
        return instance;
    }

    /**
     * 读取本地已存的配置（如果有），不用等到初始化MAA才能生效
     */
    private static void readLocalConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1257, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Any failure here, such as a stored value of another type failing its cast, is swallowed
        // so engine creation goes on with the current MAAGlobal values.
        try {
            String config = (String) PrefsStore.get(context, "config", "");
            // An empty stored config means nothing was saved, so the switches are not read.
            if (TextUtils.isEmpty(config)) {
                return;
            }
            boolean apphttpSwitch = (boolean) PrefsStore.get(context, "appHttpSwitch", false);
            boolean apphttpsSwitch = (boolean) PrefsStore.get(context, "appHttpsSwitch", false);
            if (apphttpSwitch || apphttpsSwitch) {
                MaaLog.log("CronetInstance", "try to read local config");
                // Argument order matters: the HTTPS switch comes before the HTTP switch, and the
                // final true marks this local-read path.
                ConfigManager.getInstance().parseConfig(config, apphttpsSwitch, apphttpSwitch, true);
            }
        } catch (Exception ignore) {
        }
    }

}
