/*
 * Forwards login requests to a LoginCallback chosen once in the constructor. With no session and a
 * user service, that is a LoginPresenter over the service. Otherwise it is a RemoteLoginChecker
 * that reports login changes to the given BooleanCallback. The branches mirror
 * DelegatingAccountProvider, so both wrappers built from the same inputs take the service-backed
 * path together.
 */
package com.mivaro.mobile.ebuy.member.login.session.source;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.login.session.callback.BooleanCallback;
import com.mivaro.mobile.ebuy.member.login.session.callback.ResultCallback;
import com.mivaro.mobile.ebuy.member.login.contract.LoginCallback;
import com.mivaro.mobile.ebuy.member.login.model.LoginParams;
import com.mivaro.mobile.ebuy.member.login.presenter.LoginPresenter;
import com.mivaro.service.ebuy.service.user.UserService;

public class DelegatingLoginChecker implements LoginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoginCallback delegate;

    public DelegatingLoginChecker(boolean hasSession, UserService userService, BooleanCallback callback) {
        if (!hasSession) {
            if (userService != null) {
                delegate = new LoginPresenter(userService);
            } else {
                delegate = new RemoteLoginChecker(callback);
            }
        } else {
            delegate = new RemoteLoginChecker(callback);
        }
    }

    @Override
    public void onLogin(LoginParams params, ResultCallback callback) {
        // When a patch handles the call, the delegate never sees it.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 8008, new Class[]{LoginParams.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // params and callback go through unchanged; whether the callback is ever invoked is up to
        // the delegate.
        delegate.onLogin(params, callback);
    }
}
