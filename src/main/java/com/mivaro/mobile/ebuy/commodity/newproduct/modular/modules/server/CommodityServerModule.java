/*
 * Plugs the service-item block into the modular commodity page. BaseModule2 receives a
 * ServerModuleView built from getActivity() and getBasePager(), a ServerModuleLogic built from
 * getBasePager(), a fixed module identity and a true logic-mutability flag.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * Description : 售后条款商详新品
 */
public class CommodityServerModule extends BaseModule2 {
    /**
     * Hook field passed to every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityServerModule(CommodityBaseActivity activity, CommodityController controller) {
        super(activity, controller);
    }

    @Override
    public BaseModuleView registerModuleView() {
        // When PatchProxy reports the call as supported, its result replaces the normal body; the
        // same guard opens many methods in this package.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6047, new Class[0], BaseModuleView.class);
        if (result.isSupported) {
            return (BaseModuleView) result.result;
        }
        // ServerModuleView casts the logic it receives to ServerModuleLogic, so this view and the
        // logic below must stay paired.
        return new ServerModuleView(getActivity(), getBasePager());
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6048, new Class[0], ModuleLogic.class);
        if (result.isSupported) {
            return (ModuleLogic) result.result;
        }
        return new ServerModuleLogic(getBasePager());
    }

    @Override
    public boolean getModuleLogicMutability() {
        return true;
    }

    @Override
    public int setModuleIdentity() {
        // Fixed identity value handed to BaseModule2 through this override.
        return 2009;
    }

}
