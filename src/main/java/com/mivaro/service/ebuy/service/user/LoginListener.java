package com.mivaro.service.ebuy.service.user;

/**
 * Told how a login that a screen asked for ended: 1 when the user is signed in, 3 when not.
 */
public interface LoginListener {

    void onLoginResult(int result);
}
