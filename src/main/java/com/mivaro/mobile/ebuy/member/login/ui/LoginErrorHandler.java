/*
 * Shows a login error on the activity this handler holds. It uses a toast in most cases, or, for
 * certain error codes, a dialog that offers a way to reach customer service. showError fills in a
 * missing message from the error code, then routes to showDialog or to the activity's toast.
 * showDialog wires the dialog's two buttons to click statistics and navigation.
 */
package com.mivaro.mobile.ebuy.member.login.ui;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningNetworkActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.module.BaseModule;

import java.lang.ref.WeakReference;

/**
 * 登录错误处理
 *
 */
public class LoginErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak, so the handler does not keep a finished activity in memory; once the activity is
     * collected, showError does nothing.
     */
    WeakReference<SuningNetworkActivity> activityRef;

    public LoginErrorHandler(SuningNetworkActivity activity) {
        this.activityRef = new WeakReference<SuningNetworkActivity>(activity);
    }

    public void showError(String errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{errorCode, message}, this, changeQuickRedirect, false, 7992, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningNetworkActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // A null or empty message is replaced by the text LoginHelper maps from the error code,
        // using the activity as context.
        if (TextUtils.isEmpty(message)) {
            message = LoginHelper.getLoginErrorMessageWithContext(errorCode, activity);
        }
        // The dialog path applies only when this switch is on and the code is one of three values.
        // The match ignores case, so "e4700464" also qualifies. Every other case falls through to
        // a toast.
        if (LoginSwitches.isKefuPhoneEnabled()) {
            if ("E4700464".equalsIgnoreCase(errorCode)
                    || "E4700443".equalsIgnoreCase(errorCode)
                    || "lockedByManual".equalsIgnoreCase(errorCode)) {
                // The dialog text is looked up by code alone, so a message passed by the caller is
                // not shown on this path.
                showDialog(activity, LoginHelper.getLoginErrorMessage(errorCode));
                return;
            }
        }
        activity.displayToast(message);
    }

    private void showDialog(final SuningNetworkActivity activity, String message) {
        if (PatchProxy.proxy(new Object[]{activity, message}, this, changeQuickRedirect, false, 7991, new Class[]{SuningNetworkActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first button, labelled from login_app_dialog_cancel, only reports a click with value
        // "1". The second, labelled from login_customer_txt2, navigates and then reports "2".
        activity.displayDialog(message, "", ResourceUtils.getString6(R.string.login_app_dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7993, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "1");
                    }
                }, ResourceUtils.getString6(R.string.login_customer_txt2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7994, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A non-empty jump URL from LoginApplication is opened through BaseModule;
                        // otherwise AppInstallChecker handles the customer-service jump.
                        String jumpKefuUrl = LoginApplication.getInstance().getJumpKefuUrl();
                        if (!TextUtils.isEmpty(jumpKefuUrl)) {
                            BaseModule.homeBtnForward(activity, jumpKefuUrl);
                        } else {
                            AppInstallChecker.jumpToCustomerService(activity);
                        }
                        LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "2");
                    }
                });
    }
}
