/*
 * Describes the login screen operations a presenter can call: checking input validity, clearing
 * fields, showing errors, hints, toasts and loading state, opening registration and filling in
 * phone and password.
 */
package com.mivaro.mobile.ebuy.member.login.view;

public interface LoginView {
    boolean isInputValid();

    void clearAccount();
    void clearPassword();

    void showAccountError(String hint);
    void clearError();

    void showWarning(String message);
    void displayToast(int resId);
    void showRegister();
    void showHint(String hint);
    void hideLoadingView();

    void showError(String hint);

    void showLoadingView();

    void setPhone(String account);
    void setPassword(String s);
}
