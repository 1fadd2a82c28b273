/*
 * Implements LoginCallback, so a login is requested by calling onLogin with LoginParams and a
 * ResultCallback; instances are constructed with a UserService.
 */
package com.mivaro.mobile.ebuy.member.login.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.login.session.callback.ResultCallback;
import com.mivaro.mobile.ebuy.member.login.contract.LoginCallback;
import com.mivaro.mobile.ebuy.member.login.model.LoginParams;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Login logic implementation
 */
public class LoginPresenter implements LoginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginPresenter(UserService userService) {
    }

    @Override
    public void onLogin(LoginParams params, ResultCallback callback) {

    }
}
