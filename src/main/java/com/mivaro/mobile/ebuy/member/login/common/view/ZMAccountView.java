package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.member.login.view.LoginFormView;

/**
 * Account field of the password login: the phone account field, which here also takes member
 * names and emails.
 */
public class ZMAccountView extends MessageAccountView {

    public ZMAccountView(Context context) {
        super(context);
    }

    public ZMAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoginAccountListener(LoginFormView listener) {
        setLoginPhoneListener(listener);
    }

    public String getActualAccountText() {
        return getActualAccount();
    }

    /**
     * Binds the field's listeners; the phone length limit is lifted, since names and emails are
     * longer.
     */
    public void initAccountView() {
        bindListeners();
        getActvAccount().setFilters(new InputFilter[0]);
    }

    public void requestAccountFocus() {
        getActvAccount().requestFocus();
    }
}
