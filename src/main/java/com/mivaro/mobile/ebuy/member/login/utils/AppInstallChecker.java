package com.mivaro.mobile.ebuy.member.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login helpers: which apps are installed (kept while a login page is open), the keyboard, toasts,
 * fast-click guard, customer service and help pages, and failure reports.
 */
public class AppInstallChecker {

    // the app's channel code sent with the registration requests
    private static final String APP_CHANNEL = "208000202171";
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String EBUY_PACKAGE = "com.mivaro.mobile.ebuy";

    // install results looked up while a login page is open
    private static final Map<String, Boolean> installed = new HashMap<>();
    private static long lastClickTime;

    private AppInstallChecker() {
    }

    /**
     * Starts a login page with no remembered install results.
     */
    public static void init() {
        installed.clear();
    }

    /**
     * Drops the remembered install results when the login page closes.
     */
    public static void release(Activity activity) {
        installed.clear();
    }

    public static void unregister(Activity activity) {
        installed.clear();
    }

    /**
     * Back from another app (the operator page or a store): an app may have been installed or
     * removed since, so installs are looked up again.
     */
    public static void check(Activity activity) {
        installed.clear();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Boolean known = installed.get(packageName);
        if (known != null) {
            return known;
        }
        boolean result;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        installed.put(packageName, result);
        return result;
    }

    public static boolean isEbuyInstalled(Context context) {
        return isAppInstalled(context, EBUY_PACKAGE);
    }

    /**
     * One-tap login needs a ready SIM card, through which the operator knows the number.
     */
    public static boolean isMobileAppInstalled(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The ebuy app, whose account can authorize this login.
     */
    public static boolean isAuthAppInstalled(Context context) {
        return isEbuyInstalled(context);
    }

    /**
     * WeChat login goes on either way; without WeChat the user is told why nothing opens.
     */
    public static void checkWechatInstalled(Activity activity) {
        if (!isAppInstalled(activity, WEIXIN_PACKAGE)) {
            SuningToaster.showMessage(activity, R.string.login_eb_union_no_wx);
        }
    }

    /**
     * Adds the channel of the request: the app's channel code, or none; with autoBind the server
     * binds the outside account to the number.
     */
    public static void addChannelParams(boolean withChannel, List<NameValuePair> params, boolean autoBind) {
        params.add(new BasicNameValuePair("channel", withChannel ? APP_CHANNEL : ""));
        if (autoBind) {
            params.add(new BasicNameValuePair("autoBind", "1"));
        }
    }

    /**
     * True when the last click was less than intervalMs ago; the click time is kept either way.
     */
    public static boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }

    public static void showToast(Context context, int resId) {
        SuningToaster.showMessage(context, resId);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * The online customer service page.
     */
    public static void jumpToCustomerService(Activity activity) {
        new SuningBaseIntent(activity).toWebView(SuningUrl.HX_SUNING_COM);
    }

    public static void openDefaultCustomerService(Activity activity) {
        jumpToCustomerService(activity);
    }

    public static void showDefaultCustomerService(Activity activity) {
        jumpToCustomerService(activity);
    }

    public static void openDefaultKefu(Activity activity) {
        jumpToCustomerService(activity);
    }

    public static void startKefuChat(Activity activity) {
        jumpToCustomerService(activity);
    }

    /**
     * The login help page.
     */
    public static void openHelp(Activity activity) {
        new SuningBaseIntent(activity).toWebView(SuningUrl.M_SUNING_COM + "help.html");
    }

    /**
     * Records a failed login interface: its name, monitor code, message, page and the answer.
     */
    public static void reportFailure(String name, String code, String message, String pageName, Object detail) {
        BusyStatistic.fail(name, pageName, code, message, String.valueOf(detail), null);
    }
}
