/*
 * Contract for running a login: callers pass the LoginParams and a ResultCallback to onLogin.
 */
package com.mivaro.mobile.ebuy.member.login.contract;

import com.mivaro.mobile.ebuy.member.login.session.callback.ResultCallback;
import com.mivaro.mobile.ebuy.member.login.model.LoginParams;

/**
 * 登录逻辑模块的接口
 */
public interface LoginCallback extends LoginBase{
    void onLogin(LoginParams params, ResultCallback callback);
}
