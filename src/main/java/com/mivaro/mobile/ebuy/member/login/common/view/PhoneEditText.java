/*
 * An autocomplete account field whose TextWatcher callbacks pass the finished text to the
 * LoginFormView given through setLoginAccountListener. Only afterTextChanged acts; the other two
 * callbacks are empty.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.mivaro.mobile.ebuy.member.login.view.LoginFormView;

/**
 * Account field that is its own TextWatcher: every change of the text reaches the login form.
 */
public class PhoneEditText extends AutoCompleteTextView implements TextWatcher {

    private LoginFormView loginAccountListener;

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoginAccountListener(LoginFormView loginAccountListener) {
        this.loginAccountListener = loginAccountListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener set, text changes are ignored. The Editable is passed on as is, so the
        // listener sees the field's live text.
        if (loginAccountListener != null) {
            loginAccountListener.setInputText(s);
        }
    }
}
