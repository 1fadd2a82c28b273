/*
 * Base screen for the sign-in pages: it fixes the setup order, provides a loading dialog that can
 * be shown or hidden from any thread, and runs the module login. Login has two steps. ensureLogin
 * builds a LoginRunnable that goes through the host login, and performLogin then posts to the
 * activity-login endpoint to obtain a token. The static SigninApi.canRetry flag is shared by all
 * screens. It becomes true when a token is stored and false after any failed step, and it decides
 * both whether ensureLogin logs out of the host account first and whether isLogin reports true.
 */
package com.mivaro.mobile.yizhimai.signin.activitys;

import app.signin.error.NotLoggedInException;
import app.signin.handlers.LogoutCallbackRunner;
import signin.api.ApiResponse;
import signin.api.SigninApi;
import signin.callback.ResultCallback;
import signin.dialog.LoadingDialog2;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.yizhimai.signin.vo.UserInfo;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.HashMap;

public abstract class SigninBaseActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily on the UI thread and set back to null when hidden, so the next show builds a
     * new dialog.
     */
    public LoadingDialog2 loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21297, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        supportRequestWindowFeature(1);
        setContentView(getLayoutId());
        ImmersionBar.with(this).a();
        // Views are set up before loadData, so subclasses have adapters ready to receive the
        // loaded data.
        initViews();
        loadData();
        afterViewsReady();
    }

    public abstract int getLayoutId();

    public abstract void loadData();

    public abstract void afterViewsReady();

    public abstract void initViews();

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ImmersionBar.with(this).b();
    }

    @Override
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the UI thread so that background tasks can call it; both overloads reuse an
        // existing dialog rather than opening a second one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21307, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(SigninBaseActivity.this);
                }
                loadingDialog.show();
            }
        });
    }

    @Override
    public void showLoadingView(final boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21299, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21308, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(SigninBaseActivity.this);
                }
                // The cancelable flag is applied on every call, since the dialog may have been
                // created by the other overload.
                loadingDialog.setCancelable(cancelable);
                loadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21309, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hiding when no dialog exists does nothing.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21304, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Requires both the host session and this module's login; after a failed module login this
        // returns false even if the host still reports the user as logged in.
        return super.isLogin() && SigninApi.canRetry;
    }

    /**
     * The default hooks only log. Subclasses override them, and they run only when a login
     * finishes without a callback.
     */
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("dev", "登录成功");

    }

    public void onLoginFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("dev", "登录失败");
    }

    public void performLogin(final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 21305, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback or hook is invoked from inside this background Runnable, so any code in it
        // that touches views must post to the UI thread itself.
        SigninApi.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21310, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Cleared first, so no stale token remains if this request fails.
                SigninApi.userInfo = null;
                ApiResponse response;
                HashMap<String, Object> paramsIn = new HashMap<>();

                try {
                    response = SigninApi.postSigninRequest("yizhimai/sign/activity-login", paramsIn);


                } catch (NotLoggedInException e) {
                    // A not-logged-in error is turned into a failed response, so it follows the
                    // normal failure path below.
                    Log.i("error", "not login");
                    response = new ApiResponse(false, null, "请求失败");
                }
                if (response.result) {
                    JSONObject obj = JSON.parseObject(response.data);
                    // Only the token is kept from the response. canRetry is set before the
                    // callback runs, so code reached from the callback already sees the module as
                    // logged in.
                    String token = obj.getString("token");
                    final UserInfo info = new UserInfo();
                    info.token = token;
                    SigninApi.canRetry = true;
                    SigninApi.userInfo = info;
                    if (callback != null) {
                        callback.onResult(true, "登录成功");
                    } else {
                        onLoginSuccess();
                    }
                } else {
                    SigninApi.canRetry = false;
                    if (callback != null) {
                        callback.onResult(false, "登录失败");
                    } else {
                        onLoginFailed();
                    }

                }
            }
        });
    }

    /**
     * Starts the full login flow. With canRetry true, the host login begins at once. With canRetry
     * false and a UserService available, a LogoutCallbackRunner holding the task is passed to
     * logout. With canRetry false and no UserService, the task runs directly.
     */
    public void ensureLogin(final ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 21306, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginRunnable task = new LoginRunnable(SigninBaseActivity.this);
        // A null callback sends the final result to onLoginSuccess or onLoginFailed.
        task.callback = callback;

        if (SigninApi.canRetry) {
            task.run();
        } else {
            // Log out of the host account first, then start the login flow
            UserService userService = getUserService();
            if (userService != null) {
                userService.logout(new LogoutCallbackRunner(SigninBaseActivity.this, task));
            } else {
                task.run();
            }
        }
    }

}
