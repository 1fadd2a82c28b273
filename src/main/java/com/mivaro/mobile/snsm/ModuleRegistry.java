/*
 * Lists the feature modules that ModuleManager runs. buildModules registers each module object
 * under a numeric id in a fixed order, then adds a route interceptor built on the inherited
 * pageRouter. SuningApplication creates it with the application and hands it to ModuleBuilder.
 */
package com.mivaro.mobile.snsm;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.CategoryModule;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.redpacket.JsbRedPacketModule;
import com.mivaro.mobile.snjsbhome.JsbHomeModule;
import com.mivaro.mobile.snsm.host.HostPageNavigator;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.snsm.module.ModuleTransaction;
import com.mivaro.mobile.snsm.module.YunxinModule;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.yizhimai.signin.SigninModule;

public class ModuleRegistry extends ModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the application up to ModuleManager unchanged.
     */
    public ModuleRegistry(Application application) {
        super(application);
    }

    @Override
    public void buildModules() {
        // When a patch takes over, no module is registered and no interceptor is added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Modules are registered in this call order, which is not id order, and each call creates
        // a new module instance.
        registerModule(10, new ModuleEbuy());
        registerModule(24, new YunxinModule());
        registerModule(11, new WebViewModule());
        registerModule(25, new CommodityModule());
        registerModule(27, new ModuleTransaction());
        registerModule(28, new ModuleMember());
        registerModule(30, new ModuleCommunity());
        registerModule(33, new ModuleBarcode());
        registerModule(34, new SearchModule());
        registerModule(35, new CategoryModule());
        registerModule(37, new JsbHomeModule());
        registerModule(50, new JsbRedPacketModule());
        registerModule(50, new SigninModule());
        // Old page ids carry no module id: the host's navigator finds the module that opens them.
        addRouteInterceptor(new HostPageNavigator(pageRouter));
    }
}
