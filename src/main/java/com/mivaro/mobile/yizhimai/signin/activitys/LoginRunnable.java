/*
 * Carries an activity and an optional callback through the login flow. Running it passes gotoLogin
 * a LoginResultListener that wraps this object, so the later result can reach both the activity
 * and the callback.
 */
package com.mivaro.mobile.yizhimai.signin.activitys;

import signin.callback.ResultCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SigninBaseActivity activity;
    /**
     * When this is null, the result goes to the activity's onLoginSuccess or onLoginFailed hooks
     * instead.
     */
    public ResultCallback callback;

    public LoginRunnable(SigninBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.gotoLogin(new LoginResultListener(this));

    }
}
