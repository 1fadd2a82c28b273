/*
 * Base type for login sessions; it holds the check model that subclasses read.
 */
package com.mivaro.mobile.ebuy.member.login.session;

import com.mivaro.mobile.ebuy.member.login.model.LoginCheck;

public class BaseLoginSession {

    protected LoginCheck model;

}
