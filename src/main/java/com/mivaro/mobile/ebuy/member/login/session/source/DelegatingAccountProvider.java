/*
 * Forwards username lookups to an AccountSource picked once in the constructor. With no session
 * and a non-null user service, it uses AccountSourceImpl over that service. In every other case (a
 * session, or no service) it uses LocalAccountProvider, which reads the stored account.
 */
package com.mivaro.mobile.ebuy.member.login.session.source;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.contract.AccountSource;
import com.mivaro.mobile.ebuy.member.login.presenter.AccountSourceImpl;
import com.mivaro.service.ebuy.service.user.UserService;

public class DelegatingAccountProvider implements AccountSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by every constructor branch, so it is never null after construction.
     */
    private AccountSource delegate;

    public DelegatingAccountProvider(boolean hasSession, UserService userService) {
        if (!hasSession) {
            if (userService != null) {
                delegate = new AccountSourceImpl(userService);
            } else {
                delegate = new LocalAccountProvider();
            }
        } else {
            delegate = new LocalAccountProvider();
        }
    }

    @Override
    public String getUsername() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8009, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Whatever the delegate returns, including an empty string, is passed through unchanged.
        return delegate.getUsername();
    }
}
