/*
 * Drives the slider and dialog captcha steps of the login screen. updateCaptchaView picks the
 * state from the flags: it asks the server for a token, resets the slider, or hides it.
 * requestToken and onResult share the requesting and captchaToken fields. initCaptcha hands the
 * current token and environment to SnCaptchaApp and sends its dialog result to the subclass's
 * handleCaptchaResult. The slider's drag result lands in sliderResult, which the subclass reads.
 */
package com.mivaro.mobile.ebuy.member.login.account;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.net.VerifyTicketTask;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;

public abstract class CaptchaPresenter implements SuningNetTask.OnResultListener {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LoginActivity activity;
    DatabaseHelper databaseHelper;
    /**
     * Holds the last string from dragListener; updateCaptchaView clears it to "" whenever it
     * resets the slider.
     */
    String sliderResult;
    boolean captchaEnabled = false;
    /**
     * Stays null or empty until onResult stores a successful reply; while it is non-empty,
     * requestToken sends nothing.
     */
    public String captchaToken;
    String captchaKey;
    String userAccount;
    String phoneNumber;
    boolean sliderPending;
    /**
     * In updateCaptchaView this flag wins over sliderPending, so the slider stays hidden while a
     * token is needed.
     */
    boolean needsToken;
    /**
     * Set after a token task starts and cleared when its reply is handled, so repeated calls to
     * updateCaptchaView do not start duplicate requests.
     */
    public volatile boolean requesting;
    SlidingButtonLayout slidingButton;


    CaptchaPresenter(LoginActivity activity, SlidingButtonLayout slidingButton) {
        this.activity = activity;
        this.slidingButton=slidingButton;
        this.databaseHelper = LoginApplication.getInstance().getDatabaseHelper();
        // dragListener is a field initializer, so it has already run by the time the constructor
        // body reaches this line and the value is not null.
        this.slidingButton.setOnFinshDragListener(dragListener);
    }

    /**
     * Receives the string from the captcha dialog's snGetDialogResult callback registered in
     * initCaptcha.
     */
    public abstract void handleCaptchaResult(String result);

    private void requestToken() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7809, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // For example, with requesting false and captchaToken "", one task starts; a second
            // call before the reply, or after a token is stored, does nothing.
            if(!this.requesting && TextUtils.isEmpty(this.captchaToken)) {
                SuningJsonTask task = new VerifyTicketTask(this.phoneNumber);
                BusyStatisticsHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity");
                // onResult uses this id to recognise the reply.
                task.setId(110);
                task.setOnResultListener(this);
                task.execute();
                this.requesting = true;
            }

        }
    }

    public abstract void onCaptchaReady();
    public abstract void onCaptchaReset();

    /**
     * With captchaEnabled and needsToken true, it requests a token and hides the slider. With only
     * sliderPending true, it shows a fresh slider and clears the old result. If neither flag is
     * set, the view is left as it was. If captcha is disabled, the slider is hidden.
     */
    public void updateCaptchaView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7812, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if(this.captchaEnabled) {
                if(this.needsToken) {
                    this.requestToken();
                    this.slidingButton.setVisibility(View.GONE);
                } else if(this.sliderPending) {
                    this.slidingButton.setVisibility(View.VISIBLE);
                    this.slidingButton.refreshToInitStatus();
                    this.sliderResult = "";
                }
            } else {
                this.slidingButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Passes captchaToken as it is at call time, so calling this before onResult has stored a
     * token gives the dialog a null or empty value.
     */
    public void initCaptcha() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7811, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            String env = SuningUrl.ENVIRONMENT;
            // Only the value "prexg" is renamed before reaching the captcha library; every other
            // environment passes through unchanged.
            if("prexg".equals(env)) {
                env = "xgpre";
            }

            SnCaptchaApp.getInstance().init(this.activity, this.captchaToken, 0, 0, env);
            SnCaptchaApp.getInstance().setDialogTextView(this.activity.getString(R.string.login_zm_pding), this.activity.getString(R.string.login_zm_environment_is_ok));
            // The dialog result goes to the subclass and a cancel shows a toast. An error hides
            // the loading view only while the activity is still alive. Close, success and ready do
            // nothing.
            SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void snGetDialogResult(String result) {
                    if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7815, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                    	CaptchaPresenter.this.handleCaptchaResult(result);
                    }
                }

                @Override
                public void snCancelDialog() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7814, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        AppInstallChecker.showToast(CaptchaPresenter.this.activity, R.string.login_iar_cancle);
                    }
                }

                @Override
                public void snDialogClose() {}

                @Override
                public void snDialogSuccess() {}

                @Override
                public void snDialogReady() {}

                @Override
                public void snDialogOnError() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7816, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if(CaptchaPresenter.this.activity != null && !CaptchaPresenter.this.activity.isFinishing()) {
                    	CaptchaPresenter.this.activity.hideLoadingView();
                    }
                }
            });
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if(PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7810, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        } else if(this.activity != null && !task.isCanceled() && !this.activity.isFinishing()) {
            switch(task.getId()) {
                case 110:
                    this.requesting = false;
                    if(result.isSuccess()) {
                        // On failure the token stays empty, so the next updateCaptchaView with
                        // needsToken set sends the request again.
                        this.captchaToken = (String)result.getData();
                    }
                    break;
            }
        }
    }

    public void setViewHighlight(boolean isHighlightColor, View hightlightView) {
        // The boolean is passed to the proxy as a byte, 1 for true and 0 for false; a null view is
        // ignored.
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(isHighlightColor?(byte)1:(byte)0), hightlightView}, this, changeQuickRedirect, false, 7813, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        } else if(hightlightView != null) {
            if(isHighlightColor) {
                hightlightView.setBackgroundColor(this.activity.getResources().getColor(R.color.member_color_E62E2E));
            } else {
                hightlightView.setBackgroundColor(this.activity.getResources().getColor(R.color.member_color_DDDDDD));
            }

        }
    }

    /**
     * Only records the drag result; nothing here checks it.
     */
    private SlidingButtonLayout.OnFinshDragListener dragListener = new SlidingButtonLayout.OnFinshDragListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFinshDragDone(String result) {
            CaptchaPresenter.this.sliderResult = result;
        }
    };
}
