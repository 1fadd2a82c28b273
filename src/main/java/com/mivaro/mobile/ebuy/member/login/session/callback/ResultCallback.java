/*
 * Receives the LoginResult built when a login request completes.
 */
package com.mivaro.mobile.ebuy.member.login.session.callback;

import com.mivaro.mobile.ebuy.member.login.model.LoginResult;

public interface ResultCallback {

    void onResult2(LoginResult result);
}
