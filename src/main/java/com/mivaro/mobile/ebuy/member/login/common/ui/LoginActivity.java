/*
 * Hosts the login screen and hands the actual login flow to a LoginModeController built in
 * onCreate from the intent's extras. Results from child screens come back through onActivityResult
 * and are routed by request code either to the controller or to closing this screen. onResume
 * closes the screen when the user is already logged in or a stored flag asks for it. onPause tells
 * the controller to release its presenters.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.account.LoginModeController;
import com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.UnicomSecretFreeLoginActivity;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

public class LoginActivity extends SuningBaseActivity {

    private LoginModeController loginHelper;
    /**
     * Read from the intent before the controller is created, because the controller takes it as a
     * constructor argument.
     */
    private boolean unicomSecret;

    /**
     * 是否是一键登录跳转过来的Activity
     */
    private void handleUnicomSecretIntent(Intent intent) {
        if (intent == null) return;
        unicomSecret = intent.getBooleanExtra("unicomSecret", false);
        if (unicomSecret) {//是一键登录跳转的登录页面
            // Request code 222 ties the one-key screen's result back to the cancel branch in
            // onActivityResult.
            startActivityForResult(new Intent(this, UnicomSecretFreeLoginActivity.class),
                    222);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped for every request code, including 222.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                if (data.getBooleanExtra("isNeedClose", false)) {
                    finish();
                }
                break;
            case 102:
                loginHelper.handleIntentResult(data);
                break;
            // Three outcomes are possible. Success returns result 1 and closes the screen. A
            // non-empty toZMLogin value prepares the controller and switches it to that login
            // type. Anything else, including null data, prepares and submits again.
            case 100:
                //登录成功
                if (data != null && data.getBooleanExtra("isSuccess", false)) {
                    setResult(1);
                    finish();
                } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("toZMLogin"))) {
                    loginHelper.prepareLogin();
                    loginHelper.onLoginTypeChanged(data.getStringExtra("toZMLogin"));
                } else {
                    loginHelper.prepareLogin();
                    loginHelper.submitLogin();
                }
                break;
            case 222:
                loginHelper.cancelLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        // Returning true consumes the back key, and the controller decides how to cancel.
        loginHelper.cancelLogin();
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_main_layout);
        handleUnicomSecretIntent(getIntent());
        // Must follow handleUnicomSecretIntent so the flag is already set, and must precede
        // passLoginArgs, which calls into the controller.
        loginHelper = new LoginModeController(this, unicomSecret);
        passLoginArgs();
        AppInstallChecker.init();
        getUserService().setShouldStatistics(true);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getStatisticsTitle());
    }

    @Override
    public void onDestroy() {
        AppInstallChecker.release(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the one-key launch is repeated here; the controller keeps the flag it received in
        // onCreate.
        handleUnicomSecretIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loginHelper != null) {
            loginHelper.releasePresenters();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "异常优化登录页面";
    }

    @Override
    public void onResume() {
        // finish does not return early, so the token update and the flag check below still run.
        if (isLogin()) {
            finish();
        }

        DeviceFpManager.updateToken();
        super.onResume();


        if(SuningSP.getInstance().getPreferencesVal("is_Forget_Pwd_Login", false)){
            finish();
            // Clearing the flag after finishing means it closes the screen only once per setting.
            SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", false);
        }
    }


    /**
     * 传参、避免空指针
     */
    private void passLoginArgs() {
        // Defaults of null and -1 reach the controller when the intent has no extras.
        String inputAccount = null;
        int dxOrZmType = -1;
        if (getIntent().getExtras() != null) {
            inputAccount = getIntent().getExtras().getString("loginId");
            dxOrZmType = getIntent().getExtras().getInt("toZmOrDxType", -1);
        }
        loginHelper.setAccountAndMode(inputAccount, dxOrZmType);
    }
}
