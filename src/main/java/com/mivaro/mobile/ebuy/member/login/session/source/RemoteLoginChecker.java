/*
 * Sends one login request at a time as a LoginTask2 and turns its network result into a
 * LoginResult for the caller. onLogin is synchronized and drops new calls while the loading flag
 * is set. The task's result listener clears the flag, so the next request can start only after the
 * previous one reports back. On success the BooleanCallback, if present, is told before the
 * caller's ResultCallback runs.
 */
package com.mivaro.mobile.ebuy.member.login.session.source;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.login.session.callback.BooleanCallback;
import com.mivaro.mobile.ebuy.member.login.session.callback.ResultCallback;
import com.mivaro.mobile.ebuy.member.login.contract.LoginCallback;
import com.mivaro.mobile.ebuy.member.login.model.LoginParams;
import com.mivaro.mobile.ebuy.member.login.model.LoginResult;
import com.mivaro.mobile.ebuy.member.login.task.LoginTask2;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.json.JSONObject;

public class RemoteLoginChecker implements LoginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BooleanCallback callback;

    /**
     * Volatile because it is set under onLogin's lock but cleared by the result listener, which
     * does not take that lock.
     */
    private volatile boolean loading;
    /**
     * Most recent task; replaced on each accepted request.
     */
    private LoginTask2 task;

    public RemoteLoginChecker(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void onLogin(LoginParams params, final ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{params, resultCallback}, this, changeQuickRedirect, false, 8005, new Class[]{LoginParams.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A call made while a request is in flight returns without ever invoking resultCallback.
        if (!loading) {
            if (task != null && task.isCanceled()) {
                task.cancel();
            }
            // Params that are not ready also end the call with no result delivered, and loading
            // stays false.
            if (!params.isLoginReady()) {
                return;
            }
            task = new LoginTask2(params);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task2, SuningNetResult result) {
                    if (PatchProxy.proxy(new Object[]{task2, result}, this, changeQuickRedirect, false, 8006, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cleared before the cancel check, so a cancelled task still frees the checker
                    // for the next request, though its caller gets no result.
                    loading = false;
                    if (task2.isCanceled()) {
                        return;
                    }
                    LoginResult loginResult = new LoginResult();
                    // On success the result data must be a Boolean; it becomes the need-captcha
                    // flag.
                    if (result.isSuccess()) {
                        if (callback != null) {
                            callback.onLoginChanged(false);
                        }
                        loginResult.setLoginSuccess(true);
                        loginResult.setNeedCaptcha((Boolean) result.getData());
                    } else {
                        loginResult.setLoginSuccess(false);
                        // A data type of -2 is mapped to error code "404". Any other failure must
                        // carry a JSONObject for parseResponse to read.
                        if (result.getDataType() == -2) {
                            loginResult.setErrorCode("404");
                        } else {
                            loginResult.parseResponse((JSONObject) result.getData());
                        }
                    }
                    resultCallback.onResult2(loginResult);
                }
            });
            task.execute();
            loading = true;
        }
    }
}
