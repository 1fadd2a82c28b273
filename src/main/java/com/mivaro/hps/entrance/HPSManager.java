/*
 * Lazily created singleton. It keeps the context given to init and, during that call, gives
 * DecoderManager a CreditCheckResult built from the application or the context, plus the screen
 * resolution. HPSResponseBean reads the stored context back through getContext to turn string ids
 * into messages, so it sees null until init has run. The screen size comes from the window
 * manager's default display, with the resources' display metrics as a fallback.
 */
package com.mivaro.hps.entrance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.util.HpsLog;
import com.mivaro.hps.parse.DecoderManager;
import com.mivaro.hps.scan.parse.env.CreditCheckResult;

public class HPSManager {
    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile HPSManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean beepEnabled = true;
    private boolean vibrateEnabled = true;
    private boolean autoFocusEnabled = true;
    private boolean continuousScanEnabled = true;
    private boolean multiFormatEnabled = true;
    private Context context;


    public static HPSManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1143, new Class[0],
                HPSManager.class);
        if (result.isSupported) {
            return (HPSManager) result.result;
        }
        // The outer check skips the lock once the instance exists. The inner one, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HPSManager.class) {
                if (instance == null) {
                    instance = new HPSManager();
                }
            }
        }
        return instance;
    }

    void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1144, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // The context is stored as given, even when it is an Activity; only the CreditCheckResult
        // is built from the Application.
        this.context = context;
        CreditCheckResult app;
        if (context instanceof Activity) {
            app = new CreditCheckResult(((Activity) context).getApplication());
        } else {
            app = new CreditCheckResult(context);
        }
        DecoderManager.getInstance().setCreditCheckResult(app);
        try {
            Context cxt = context;
            // A NullPointerException here, such as from a null window manager or display, switches
            // to the display metrics path below.
            WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            DecoderManager.getInstance().setScreenResolution(screenSize);
        } catch (NullPointerException e) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // If the metrics are null, no resolution is set at all, whereas any other exception
            // explicitly sets a null resolution.
            if (metrics != null) {
                DecoderManager.getInstance().setScreenResolution(new Point(metrics.widthPixels, metrics.heightPixels));
            }
        } catch (Exception e) {
            //获取资源失败的异常处理
            DecoderManager.getInstance().setScreenResolution((Point) null);
        } finally {
            // Runs on every path, including when the fallback itself throws.
            HpsLog.logVerbose("获取屏幕参数已完成");
        }
    }

    public Context getContext() {
        return context;
    }
}
