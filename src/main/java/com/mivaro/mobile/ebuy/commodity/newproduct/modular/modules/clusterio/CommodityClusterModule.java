/*
 * Registers the selected-product module by pairing a ClusterModuleView with a ClusterModuleLogic,
 * both built from the same activity and controller. The base module calls the two register methods
 * to create its parts. This module reports identity 1010 and declares itself necessary.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.clusterio;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * [已选商品信息模块]<br/>
 *
 */
public class CommodityClusterModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityClusterModule(CommodityBaseActivity activity, CommodityController pager) {
        super(activity, pager);
    }

    @Override
    public BaseModuleView registerModuleView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5579, new Class[0], BaseModuleView.class);
        if (proxyResult.isSupported) {
            return (BaseModuleView) proxyResult.result;
        }
        // ClusterModuleView casts the logic it receives in onDataLoaded to ClusterModuleLogic, so
        // this factory and registerModuleLogic must stay matched.
        return new ClusterModuleView(getActivity(), getBasePager());
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5580, new Class[0], ModuleLogic.class);
        if (proxyResult.isSupported) {
            return (ModuleLogic) proxyResult.result;
        }
        // Creates a fresh logic object on each call, built only from the controller.
        return new ClusterModuleLogic(getBasePager());
    }

    @Override
    public int setModuleIdentity() {
        // Returns the constant 1010 on every call.
        return 1010;
    }

    @Override
    public boolean getNecessary() {
        // Returns true unconditionally.
        return true;
    }
}
