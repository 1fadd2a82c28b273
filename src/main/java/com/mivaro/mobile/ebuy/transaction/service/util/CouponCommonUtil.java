package com.mivaro.mobile.ebuy.transaction.service.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;

/**
 * Helpers of the coupon service's dialogs: opening a page and asking whether the host activity
 * still runs.
 */
public class CouponCommonUtil {

    /**
     * Opens the URL in the app's web page. A null context opens nothing.
     */
    public static void toWebView(Context context, String url) {
        if (context == null) {
            return;
        }
        new SuningBaseIntent(context).toWebView(url);
    }

    /**
     * Opens the URL through the app's link routing, which gives a native page where the link
     * names one and the web page otherwise.
     */
    public static void toWebViewOrActivity(Context context, String url) {
        if (context == null) {
            return;
        }
        BaseModule.homeBtnForward(context, url);
    }

    /**
     * A null, finishing or destroyed activity counts as not running.
     */
    public static boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
