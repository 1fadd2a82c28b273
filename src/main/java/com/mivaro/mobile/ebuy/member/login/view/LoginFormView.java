/*
 * Describes the form operations a login screen exposes: filling or clearing input, enabling the
 * button, resetting and showing the captcha.
 */
package com.mivaro.mobile.ebuy.member.login.view;

import android.text.Editable;

public interface LoginFormView {
    void setInputText(Editable text);
    void clearInput();
    void setButtonEnabled(boolean enabled);
    void resetForm();
    void showCaptcha();
}
