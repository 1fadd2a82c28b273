/*
 * Holds the result of one auto-login attempt: state is LOGIN_SUCCESS, LOGIN_FAIL or
 * LOGIN_NO_REGISTER. statusTicket is set non-empty by AutoLoginManager only for the unregistered
 * case, and the activity sends it back to retry.
 */
package com.mivaro.mobile.ebuy.member.login.onekeylogin.model;

import com.meituan.robust.ChangeQuickRedirect;

public class AutoLoginBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LOGIN_SUCCESS = "success";
    public static final String LOGIN_FAIL = "fail";
    //未注册
    public static final String LOGIN_NO_REGISTER = "register";
    private String state;
    private String statusTicket;

    public AutoLoginBean(String state, String statusTicket) {
        this.state = state;
        this.statusTicket = statusTicket;
    }

    public String getState() {
        return state;
    }

    public String getStatusTicket() {
        return statusTicket;
    }
}
