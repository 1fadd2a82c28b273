/*
 * Drives third-party login for a host activity and handles the outcome. WeChat login hands its
 * authorization code back through authHandler, whose messages start a network login task.
 * launchAuthActivity instead registers this object with a second request class and starts another
 * app's launcher activity. onResult maps each task id to a login type, and handleLoginResult
 * either completes login and finishes the activity or sends the user to a binding screen, a web
 * page, a dialog or a toast. setActivity must run first, because most paths use the shared
 * activity without checking it for null.
 */
package com.mivaro.mobile.ebuy.member.login.account;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.task2.UnionLoginRequest;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.thirdparty.task.AuthCodeLoginTask;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.LoginUnionActivity;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * One instance serves as the result listener for every login task it starts, so results are told
 * apart only by task id.
 */
public class LoginResultHandler implements SuningNetTask.OnResultListener {
    /**
     * Robust hot-patch hook. In each method, when PatchProxy reports a patch as supported, the
     * patch has already run and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host screen, set through setActivity. It is used for loading views, dialogs, toasts and
     * navigation, and it is finished after a successful login.
     */
    private SuningBaseActivity activity;
    /**
     * Registered with LoginApplication in startWechatLogin. It receives the WeChat code and other
     * login messages on this object's behalf.
     */
    public Handler authHandler = new LoginMessageHandler(this);

    private void hideLoading() {
        // A null activity makes this a no-op, so it is safe to call after the host is detached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7930, new Class[0], Void.TYPE).isSupported || this.activity == null) {
            return;
        }
        this.activity.hideLoadingView();
    }

    /**
     * Starts a login with a code received as message 14. Its result comes back to onResult under
     * id 109 and is recorded as login type 305.
     */
    private void requestLogin(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 7931, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AuthCodeLoginTask loginTask = new AuthCodeLoginTask(authCode);
        // The id is the only link between this request and its branch in onResult. Changing it
        // without changing the switch would drop the result silently.
        loginTask.setId(109);
        loginTask.setOnResultListener(this);
        loginTask.execute();
        // The loading view stays up until handleLoginResult hides it. When onResult ignores a
        // result, it is not hidden there.
        showLoading();
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7929, new Class[0], Void.TYPE).isSupported || this.activity == null) {
            return;
        }
        this.activity.showLoadingView();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        // Results are dropped when there is no activity, when the activity is finishing or when
        // the task was cancelled, so no UI is touched on a dead screen.
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 7941, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || this.activity == null || this.activity.isFinishing() || suningNetTask.isCanceled()) {
            return;
        }
        // Example: a task with id 102 from requestWeixinLogin is handled as login type 301. Any id
        // other than 102 or 109 is ignored.
        switch (suningNetTask.getId()) {
            case 102:
                handleLoginResult(suningNetResult, 301);
                return;
            case 109:
                handleLoginResult(suningNetResult, 305);
                return;
            default:
                return;
        }
    }

    /**
     * Sends a WeChat authorization request. The reply is expected as a message to authHandler,
     * which is why the handler is registered before sendReq.
     */
    public void startWechatLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The return value, if any, is not used, so the request below is sent either way.
        AppInstallChecker.checkWechatInstalled(this.activity);
        LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "3");
        LoginApplication.getInstance().setAuthHandler(this.authHandler);
        IWXAPI wxapi = ShareUtil.getWXapi(LoginApplication.getInstance().getAppInstance());
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for a code that grants access to the user's profile.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);
        // Hidden again by LoginMessageHandler.handleMessage, which hides the loading view for any
        // message it receives.
        showLoading();
    }

    /**
     * Opens the given URL in the app's web view, using the host activity as context.
     */
    private void openWebView(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7937, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        new SuningBaseIntent(this.activity).toWebView(url);
    }

    /**
     * Shows a dialog with the given message and an empty second text. The first button only
     * records a click. The second opens customer service.
     */
    private void showKefuDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7935, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.displayDialog(message, "", ResourceUtils.getString(R.string.login_app_dialog_cancel), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7945, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "1");
            }
        }, ResourceUtils.getString(R.string.login_customer_txt2), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7946, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Prefers a configured customer-service URL. When it is null or empty, the default
                // customer-service entry is opened instead.
                String jumpKefuUrl = LoginApplication.getInstance().getJumpKefuUrl();
                if (!TextUtils.isEmpty(jumpKefuUrl)) {
                    BaseModule.homeBtnForward(LoginResultHandler.this.activity, jumpKefuUrl);
                } else {
                    AppInstallChecker.openDefaultCustomerService(LoginResultHandler.this.activity);
                }
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "2");
            }
        });
        // Both button exposures are reported each time the dialog is shown, independent of which
        // button is pressed later.
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "1");
        LoginStatistics.reportExposure("Anx07dAAaa", "2lrukb5", "2");
    }

    /**
     * Exchanges a WeChat code for a login through UnionLoginRequest. It is reached from message 4,
     * either directly in production or after the confirm dialog elsewhere.
     */
    public void requestWeixinLogin(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 7939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The second argument selects the provider on the request. The page name is attached for
        // busy-state statistics.
        SuningJsonTask unionLoginRequest = new UnionLoginRequest(code, "SnLittleCheapWeixinProvider");
        BusyStatisticsHelper.setTaskPageName(unionLoginRequest, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
        // Result arrives in onResult as id 102 and is recorded as login type 301.
        unionLoginRequest.setId(102);
        unionLoginRequest.setOnResultListener(this);
        unionLoginRequest.execute();
        showLoading();
    }

    /**
     * Stores the logged-in user's nickname in shared preferences asynchronously. The callback can
     * arrive after the activity has already been finished by handleLoginResult.
     */
    private void saveUnionNickname() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes true to queryUserInfo, then stores the result only in the callbacks below.
        this.activity.getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 7943, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null user, like a failed query, stores an empty string, so a nickname from an
                // earlier login never survives.
                if (userInfo != null) {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 7944, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
            }
        });
    }

    /**
     * Chooses the client id by environment and starts the app with package com.mivaro.mobile.ebuy
     * through launchAuthActivity.
     */
    public void launchSuningAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any environment value other than prd, compared ignoring case, is treated as pre. The
        // client id is chosen from this normalized value.
        String env = "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? "prd" : "pre";
        launchAuthActivity("com.mivaro.mobile.ebuy", "prd".equalsIgnoreCase(env) ? "YOUR_PRD_CLIENT_ID" : "YOUR_PRE_CLIENT_ID");
    }

    /**
     * Shows a two-button dialog. Cancel has no listener and only dismisses. Confirm opens the
     * given URL in the web view.
     */
    private void showRiskDialog(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7936, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7947, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginResultHandler.this.openWebView(url);
            }
        };
        this.activity.displayDialog(null, this.activity.getText(R.string.login_fail_dialog_content_hint), false, this.activity.getText(R.string.app_dialog_cancel), R.color.member_color_222222, R.color.white, null, this.activity.getText(R.string.login_fail_dialog_confirmbtn_hint), R.color.member_color_E62E2E, R.color.white, onClickListener);
    }

    /**
     * Called only from onResult. loginType is the value saved as the last login type when the
     * login succeeds.
     */
    private void handleLoginResult(SuningNetResult suningNetResult, int loginType) {
        if (PatchProxy.proxy(new Object[]{suningNetResult, new Integer(loginType)}, this, changeQuickRedirect, false, 7932, new Class[]{SuningNetResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hidden before branching, so both the success path and the failure path leave no loading
        // view behind.
        hideLoading();
        if (suningNetResult.isSuccess()) {
            // Success order: the user service finishes the login, the type is recorded, the
            // nickname query starts, and then the host closes.
            this.activity.getUserService().afterLogin(false);
            LoginHelper.setLastLoginType(loginType);
            saveUnionNickname();
            this.activity.finish();
            return;
        }
        // A failure whose data is not UnionLoginInfo, including null data, shows nothing beyond
        // the hidden loading view.
        if (suningNetResult.getData() instanceof UnionLoginInfo) {
            handleLoginFailure((UnionLoginInfo) suningNetResult.getData());
        }
    }

    /**
     * Chooses how to present a failed login from the returned info. Cases are checked in order and
     * the first match wins.
     */
    private void handleLoginFailure(UnionLoginInfo unionLoginInfo) {
        if (PatchProxy.proxy(new Object[]{unionLoginInfo}, this, changeQuickRedirect, false, 7934, new Class[]{UnionLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info is treated as a network error.
        if (unionLoginInfo == null) {
            this.activity.showNetworkErrorToast();
            return;
        }
        // An account that still needs binding goes to LoginUnionActivity with the info serialized
        // under "model" inside the "bundle" extra. Request code 3 identifies its result for the
        // host.
        if (unionLoginInfo.isBinding()) {
            Intent intent = new Intent(this.activity, LoginUnionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", unionLoginInfo);
            intent.putExtra("bundle", bundle);
            this.activity.startActivityForResult(intent, 3);
            return;
        }
        // The snapshot id is appended as the ticket query value for each risk page URL below.
        String errorCode = unionLoginInfo.getErrorCode();
        String ticket = unionLoginInfo.getSnapshotId();
        // Compared case-sensitively, unlike the codes that follow. Example: "LockedBySelf" does
        // not match here and falls through to the later checks.
        if ("lockedBySelf".equals(errorCode)) {
            showRiskDialog(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + ticket);
            return;
        }
        // Both codes open the same page. Matching ignores case, so "HIGHRISKACCOUNT" also matches.
        if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            openWebView((SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=") + ticket);
            return;
        }
        if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            openWebView(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + ticket);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            openWebView(SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + ticket);
        } else if (LoginHelper.isPhoneCardLockedError(errorCode)) {
            showKefuDialog(LoginHelper.getLoginErrorMessage(errorCode));
        } else {
            this.activity.displayToast(LoginHelper.getLoginErrorMessageWithContext(errorCode, this.activity));
        }
    }

    /**
     * Must be called before any login entry point. Replacing the activity later redirects all
     * pending callbacks to the new one.
     */
    public void setActivity(SuningBaseActivity suningBaseActivity) {
        this.activity = suningBaseActivity;
    }

    // Starts the launcher activity of the given package, passing the client id for authorization.
    public void launchAuthActivity(String packageName, String clientId) {
        if (PatchProxy.proxy(new Object[]{packageName, clientId}, this, changeQuickRedirect, false, 7942, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code the other app sends back is handed to this handler.
        com.mivaro.mobile.ebuy.member.login.task3.UnionLoginRequest.setDispose(this);
        // A missing package throws NameNotFoundException and is ignored. No message is shown and
        // any loading view is left as it was.
        try {
            PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageInfo.packageName);
            // Resolves the package's launcher activities. Only the first match is used, and an
            // empty result starts nothing.
            Iterator<ResolveInfo> it = this.activity.getPackageManager().queryIntentActivities(intent, 0).iterator();
            if (it.hasNext()) {
                ResolveInfo next = it.next();
                if (next != null) {
                    String targetPackage = next.activityInfo.packageName;
                    String targetActivity = next.activityInfo.name;
                    Intent launchIntent = new Intent("android.intent.action.MAIN");
                    launchIntent.addCategory("android.intent.category.LAUNCHER");
                    launchIntent.setComponent(new ComponentName(targetPackage, targetActivity));
                    // The client id travels as the client_id extra. Request code 102 lets the
                    // host's onActivityResult recognize the reply.
                    launchIntent.putExtra("client_id", clientId);
                    this.activity.startActivityForResult(launchIntent, 102);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchElementException e) {
        }
    }

    /**
     * Turns posted messages into actions on its owner. Only what values 4, 11, 12 and 14 do
     * anything.
     */
    public static class LoginMessageHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak reference, so a pending message does not keep the owner alive. Messages that arrive
         * after the owner is collected are dropped.
         */
        private WeakReference<LoginResultHandler> ownerRef;

        public LoginMessageHandler(LoginResultHandler loginResultHandler) {
            this.ownerRef = new WeakReference<>(loginResultHandler);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7948, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            LoginResultHandler loginResultHandler = this.ownerRef.get();
            // A collected owner or an owner without an activity makes the message a no-op, and the
            // loading view is not touched.
            if (loginResultHandler == null || loginResultHandler.activity == null) {
                return;
            }
            SuningBaseActivity suningBaseActivity = loginResultHandler.activity;
            // Every handled message, including unknown ones, clears the loading view first.
            suningBaseActivity.hideLoadingView();
            switch (message.what) {
                case 4:
                    // message.obj must be a String for 4, 11 and 14. Any other type throws
                    // ClassCastException here.
                    final String code = (String) message.obj;
                    // Exact, case-sensitive comparison, unlike launchSuningAuth. Example: "PRD"
                    // counts as non-production here and shows the dialog.
                    if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                        loginResultHandler.requestWeixinLogin(code);
                        return;
                    }
                    // Outside production the received code is shown and login continues on confirm.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7949, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The owner is fetched again on click, since the dialog can outlive
                            // it.
                            LoginResultHandler owner = LoginMessageHandler.this.ownerRef.get();
                            if (owner == null || owner.activity == null) {
                                return;
                            }
                            owner.requestWeixinLogin(code);
                        }
                    };
                    // The dialog shows the raw code as its message and offers only a confirm
                    // button.
                    CustomDialog.Builder builder = new CustomDialog.Builder().setMessage(code).setRightButton(suningBaseActivity.getString(R.string.myebuy_pub_confirm), onClickListener);
                    // Not cancelable, so login goes on only through confirm.
                    builder.setCancelable(false);
                    suningBaseActivity.showDialog(builder.create());
                    return;
                case 11:
                    String toastText = (String) message.obj;
                    // A null or empty text shows no toast.
                    if (TextUtils.isEmpty(toastText)) {
                        return;
                    }
                    suningBaseActivity.displayToast(toastText);
                    return;
                case 12:
                    suningBaseActivity.showNetworkErrorToast();
                    return;
                case 14:
                    // The code from the message is passed to requestLogin, which reports back
                    // through onResult as id 109.
                    loginResultHandler.requestLogin((String) message.obj);
                    return;
                default:
                    return;
            }
        }
    }
}
