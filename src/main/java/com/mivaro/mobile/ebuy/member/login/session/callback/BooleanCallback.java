/*
 * Callback through which a login checker reports a change in login state.
 */
package com.mivaro.mobile.ebuy.member.login.session.callback;

public interface BooleanCallback {

    void onLoginChanged(boolean loggedIn);
}
