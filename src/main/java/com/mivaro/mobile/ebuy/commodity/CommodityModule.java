/*
 * App-level module for commodity pages. Its constructor registers a CommodityActivityObserver
 * built from the application, and registerRouter binds a CommodityPageRouter to it. Two plain
 * flags record whether the detail route is enabled, starting true, and whether the detail has been
 * loaded, starting false. getInstance finds the registered module by the class's simple name.
 */
package com.mivaro.mobile.ebuy.commodity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.activitystack.CommodityActivityObserver;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

public class CommodityModule extends BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否开启详情路由
     */
    private boolean detailEnabled = true;

    /**
     * 详情是否被加载
     */
    private boolean detailLoaded = false;

    /**
     * 是否允许使用路由
     */
    public boolean getDetailEnabled() {
        return detailEnabled;
    }

    public void setDetailEnabled(boolean detailEnabled) {
        this.detailEnabled = detailEnabled;
    }

    public CommodityModule() {
        registerLifecycleModule(new CommodityActivityObserver(getApplication()));
    }

    public boolean getDetailLoaded() {
        return detailLoaded;
    }

    public void setDetailLoaded(boolean detailLoaded) {
        this.detailLoaded = detailLoaded;
    }

    public static CommodityModule getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4754, new Class[0], CommodityModule.class);
        if (result.isSupported) {
            return (CommodityModule) result.result;
        }
        // Returns whatever getModule stores under the key "CommodityModule". The cast throws
        // ClassCastException if an object of another type is stored there.
        return (CommodityModule) getModule(CommodityModule.class.getSimpleName());
    }

    @Override
    public void registerRouter(ModuleManager moduleManager) {
        if (PatchProxy.proxy(new Object[]{moduleManager}, this, changeQuickRedirect, false, 4755, new Class[]{ModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ties the page router to this module through the manager passed in.
        moduleManager.bindPageRouter(this, new CommodityPageRouter());
    }

}
