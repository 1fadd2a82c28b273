/*
 * Binds YunxinPageRouter as this module's page router through the ModuleManager passed to
 * registerRouter.
 */
package com.mivaro.mobile.snsm.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

public class YunxinModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerRouter(ModuleManager manager) {
        // When a Robust hot patch supports this method, it runs instead and YunxinPageRouter is
        // not bound.
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 19281, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.bindPageRouter(this, new YunxinPageRouter());
    }
}
