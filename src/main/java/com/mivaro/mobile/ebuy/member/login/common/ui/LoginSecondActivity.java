package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.account.LoginVerifyHandler;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCdButton;
import com.mivaro.mobile.ebuy.member.login.utils.LoginHelper;
import com.mivaro.mobile.ebuy.member.login.utils.PhoneValidator;
import com.mivaro.mobile.ebuy.member.login.view.LoginView;

/**
 * 短信登录第二步：输入验证码
 * <p>
 * The code was sent by the first step (extras "phone", "ticket", "riskType" and the puzzle or
 * slider answer). The code is checked through LoginVerifyHandler; the page answers LoginActivity's
 * request 100 with "isSuccess" once logged in, or with "toZMLogin" when the number must use
 * another way.
 */
public class LoginSecondActivity extends SuningBaseActivity implements LoginView {

    private LoginVerifyHandler verifyHandler;
    private String phone;

    private EditText codeEdit;
    private RegetCdButton resendButton;
    private Button loginButton;
    private TextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_second);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        boolean useIar = intent.getBooleanExtra("isIarVerifyCode", false);
        boolean useSlider = intent.getBooleanExtra("isSlideVerifycode", false);
        verifyHandler = new LoginVerifyHandler(this);
        verifyHandler.setLoginParams(intent.getStringExtra("ticket"), intent.getStringExtra("riskType"),
                useIar, intent.getStringExtra("iarVertifycode"), useSlider, intent.getStringExtra("SlideVerifycode"), phone);

        errorView = (TextView) findViewById(R.id.tv_second_phone);
        errorView.setText(PhoneValidator.formatPhone(phone));
        codeEdit = (EditText) findViewById(R.id.et_sms_code);
        resendButton = (RegetCdButton) findViewById(R.id.tv_resend_code);
        loginButton = (Button) findViewById(R.id.btn_sms_login);
        // The first step has just sent a code.
        resendButton.setEnabled(false);
        resendButton.startCountDown();
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyHandler.sendVerifyCode();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    displayToast(R.string.login_pls_input_correct_code);
                    return;
                }
                verifyHandler.requestVerifyCode(code);
            }
        });
        verifyHandler.queryKefuUrl();
        verifyHandler.trackVerifyClicks();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.login_new_dx_txt);
    }

    // Results arriving while the page closes are dropped.
    @Override
    public boolean isInputValid() {
        return isFinishing();
    }

    // A new code was sent: the resend button counts down again.
    @Override
    public void clearAccount() {
        resendButton.setEnabled(false);
        resendButton.startCountDown();
    }

    // Logged in: the user service takes the session, and LoginActivity closes with success.
    @Override
    public void clearPassword() {
        getUserService().afterLogin(false);
        Intent data = new Intent();
        data.putExtra("isSuccess", true);
        setResult(RESULT_OK, data);
        finish();
    }

    // The number has no account yet: register it with the token and log in.
    @Override
    public void setPhone(String token) {
        verifyHandler.requestVoiceVerifyCode(token);
    }

    // The number must log in another way; LoginActivity switches to it.
    @Override
    public void setPassword(String loginType) {
        Intent data = new Intent();
        data.putExtra("toZMLogin", TextUtils.isEmpty(loginType) ? "zm" : loginType);
        setResult(RESULT_OK, data);
        finish();
    }

    // A failed send: the code can be asked for again at once.
    @Override
    public void showRegister() {
        resendButton.setEnabled(true);
    }

    @Override
    public void showError(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            displayToast(hint);
        }
    }

    // The code typed is no longer valid.
    @Override
    public void clearError() {
        codeEdit.setText("");
    }

    @Override
    public void showAccountError(String link) {
        new SuningBaseIntent(this).toWebView(link);
    }

    @Override
    public void showWarning(String link) {
        new SuningBaseIntent(this).toWebView(link);
    }

    @Override
    public void showHint(String errorCode) {
        displayToast(LoginHelper.getLoginErrorMessage(errorCode));
    }
}
