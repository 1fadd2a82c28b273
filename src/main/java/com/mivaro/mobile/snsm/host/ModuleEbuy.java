/*
 * Registers HostPageRouter as this module's page router, so page codes routed to ModuleEbuy reach
 * HostPageRouter.route.
 */
package com.mivaro.mobile.snsm.host;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

/**
 * Ebuy Module
 */
public class ModuleEbuy extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        // A supporting patch can replace this registration; otherwise a new HostPageRouter is
        // bound to this module.
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 18094, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // 路由注册 host
        moduleManager.bindPageRouter(this, new HostPageRouter());
    }
}
