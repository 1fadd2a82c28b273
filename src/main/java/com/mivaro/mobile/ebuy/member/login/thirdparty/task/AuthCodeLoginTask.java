package com.mivaro.mobile.ebuy.member.login.thirdparty.task;

import com.mivaro.mobile.ebuy.member.login.task2.UnionLoginRequest;

/**
 * Logs in with the authorization code the ebuy app hands back: the third-party login request under
 * the ebuy provider.
 */
public class AuthCodeLoginTask extends UnionLoginRequest {

    public static final String PROVIDER = "SnEbuyAuthProvider";

    public AuthCodeLoginTask(String authCode) {
        super(authCode, PROVIDER);
    }
}
