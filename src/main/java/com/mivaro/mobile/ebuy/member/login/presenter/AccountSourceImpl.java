/*
 * Implementation of AccountSource, constructed with a UserService and reached by callers through
 * getUsername.
 */
package com.mivaro.mobile.ebuy.member.login.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.login.contract.AccountSource;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 账号源实现类
 */
public class AccountSourceImpl implements AccountSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AccountSourceImpl(UserService userService) { }

    @Override
    public String getUsername() {
        return null;
    }
}
