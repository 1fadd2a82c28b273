/*
 * Plugs the sign-in pages into the host module system: the constructor logs a tag, and
 * registerRouter binds a new SigninRouter to this module through the given ModuleManager.
 */
package com.mivaro.mobile.yizhimai.signin;

import app.signin.router.SigninRouter;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

public class SigninModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SigninModule() {
        super();
        Log.i("info", "siginmodule");
    }

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        // When a hot patch handles this call, the proxy reports it as supported and the body below
        // is skipped; every method here starts with the same guard.
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 21195, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        moduleManager.bindPageRouter(this, new SigninRouter());
    }
}
