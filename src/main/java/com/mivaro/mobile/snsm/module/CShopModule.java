/*
 * Binds AcceptAllPageRouter through the ModuleManager passed to registerRouter, so every route
 * call for this module answers true.
 */
package com.mivaro.mobile.snsm.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

public class CShopModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerRouter(ModuleManager manager) {
        // When a Robust hot patch supports this method, it runs instead and no router is bound
        // here.
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 19275, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.bindPageRouter(this, new AcceptAllPageRouter());
    }
}
