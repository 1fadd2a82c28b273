/*
 * A singleton that lazily builds and caches one login checker and one account source. Each is a
 * delegating wrapper whose backing implementation is picked from hasSession() and the user
 * service. Every method first offers its call to the Robust PatchProxy; when the proxy reports
 * isSupported, the patched result is returned and the normal body is skipped. getInstance just
 * forwards to getDefault. The instance and both accessors use double-checked locking on the class
 * object, so racing first calls build each object inside one lock.
 */
package com.mivaro.mobile.ebuy.member.login.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.session.callback.BooleanCallback;
import com.mivaro.mobile.ebuy.member.login.contract.AccountSource;
import com.mivaro.mobile.ebuy.member.login.contract.LoginCallback;
import com.mivaro.mobile.ebuy.member.login.model.LoginCheck;
import com.mivaro.mobile.ebuy.member.login.session.source.DelegatingAccountProvider;
import com.mivaro.mobile.ebuy.member.login.session.source.DelegatingLoginChecker;
import com.mivaro.service.ebuy.service.user.UserService;

public class LoginManager extends BaseLoginSession {
	/**
	 * Patch hook read by PatchProxy; while it is null, every proxied method runs its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Shared instance, created on the first getDefault call that gets past the patch check.
	 */
	protected static LoginManager instance;
	private UserService userService;

	public static LoginManager getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8001, new Class[0], LoginManager.class);
		if (result.isSupported) {
			return (LoginManager) result.result;
		}
		return getDefault();
	}

	public static LoginManager getDefault() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8000, new Class[0], LoginManager.class);
		if (result.isSupported) {
			return (LoginManager) result.result;
		}
		// The outer test skips locking once the instance exists. The inner test stops a thread
		// that waited on the lock from building a second instance.
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns true when no check model is set. Its result decides which delegate the wrappers
	 * built below will use.
	 */
	private boolean hasSession() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8002, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Reads the inherited model once into a local, so the null test and the use see the same
		// reference.
		LoginCheck checkModel = model;
		if (checkModel != null) {
			checkModel.isValid();
			// fails with a NullPointerException once a check model is set
			throw null;
		}
		return true;
	}

	/**
	 * Get login checker
	 * 
	 * @see LoginCallback
	 */
	public LoginCallback getLoginChecker() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8004, new Class[0], LoginCallback.class);
		if (result.isSupported) {
			return (LoginCallback) result.result;
		}
		// Built only once; later calls return the cached checker, so the delegate chosen from
		// hasSession() here lasts for the life of the manager.
		if (loginChecker == null) {
			synchronized (LoginManager.class) {
				if (loginChecker == null) {
					// The BooleanCallback handed in ignores the login-state changes the delegate
					// reports.
					loginChecker = new DelegatingLoginChecker(hasSession(), userService, new BooleanCallback() {
						@Override
						public void onLoginChanged(boolean loggedIn) {
						}
					});
				}
			}
		}
		return loginChecker;
	}

	/**
	 * Get user info provider
	 * 
	 * @see AccountSource
	 */
	public AccountSource getAccountStore() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8003, new Class[0], AccountSource.class);
		if (result.isSupported) {
			return (AccountSource) result.result;
		}
		if (accountStore == null) {
			synchronized (LoginManager.class) {
				if (accountStore == null) {
					// As in getLoginChecker, hasSession() is read only on this first build.
					accountStore = new DelegatingAccountProvider(hasSession(), userService);
				}
			}
		}
		return accountStore;
	}

	/**
	 * Cached wrappers, shared by all callers; creation is guarded by the class lock.
	 */
	protected LoginCallback loginChecker;
	protected AccountSource accountStore;

}
