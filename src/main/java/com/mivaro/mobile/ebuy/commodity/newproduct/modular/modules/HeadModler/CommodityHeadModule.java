/*
 * Registers the commodity head module with the module framework. It builds the head view
 * (CommodityHeadModule2) from the activity and controller, and builds the head logic from the same
 * controller. The module is marked as necessary and reports identity 10001. As elsewhere, each
 * factory method returns the Robust patch result when a patch handles the call.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class CommodityHeadModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityHeadModule(CommodityBaseActivity mActivity, CommodityController mBasePager) {
        super(mActivity, mBasePager);
    }

    @Override
    public BaseModuleView registerModuleView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5513, new Class[0], BaseModuleView.class);
        if (proxy.isSupported) {
            return (BaseModuleView) proxy.result;
        }
        return new CommodityHeadModule2(getActivity(), getBasePager());
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5514, new Class[0], ModuleLogic.class);
        return proxy.isSupported ? (ModuleLogic) proxy.result : new CommodityHeadModuleLogic(getBasePager());
    }

    @Override
    public boolean getNecessary() {
        // This flag and the identity below are constants, identical for every instance whatever
        // state the controller holds.
        return true;
    }

    @Override
    public int setModuleIdentity() {
        return 10001;
    }
}
