/*
 * Receives the result of the host login step that LoginRunnable starts, then either continues or
 * ends the module's login. A result of 1 moves on to performLogin with the same callback, which
 * fetches the module token. Any other value clears SigninApi.canRetry and reports failure to the
 * callback if one was given, or otherwise to the activity's onLoginFailed.
 */
package com.mivaro.mobile.yizhimai.signin.activitys;

import signin.api.SigninApi;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class LoginResultListener implements LoginListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoginRunnable runnable;

    public LoginResultListener(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onLoginResult(int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 21312, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("dev-net", "login result " + result);
        if (1 == result) {
            runnable.activity.performLogin(runnable.callback);
        } else {
            SigninApi.canRetry = false;
            if (runnable.callback != null) {
                runnable.callback.onResult(false, "登录失败");
            } else {
                runnable.activity.onLoginFailed();
            }
        }
    }
}
