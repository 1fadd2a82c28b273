/*
 * Registers the bottom-bar module with the page framework. It supplies a fixed identity and marks
 * itself as necessary. It creates a CommodityFootView and a CommodityFootLogic that both receive
 * the controller from getBasePager.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.footmodlue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class CommodityFootModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityFootModule(CommodityBaseActivity baseActivity, CommodityController commodityController) {
        super(baseActivity, commodityController);
    }

    @Override
    public int setModuleIdentity() {
        // Constant identity returned on every call; the value is not interpreted here.
        return 50001;
    }

    @Override
    public BaseModuleView registerModuleView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5875, new Class[0], BaseModuleView.class)) {
            return (BaseModuleView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5875, new Class[0], BaseModuleView.class);
        }
        // Each call builds a new view, and the view gets its logic only through onDataLoaded.
        return new CommodityFootView(getActivity(), getBasePager());
    }

    @Override
    public boolean getNecessary() {
        // Reports the module as necessary on every call.
        return true;
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5876, new Class[0], ModuleLogic.class)) {
            return (ModuleLogic) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5876, new Class[0], ModuleLogic.class);
        }
        // Each call builds a new logic, and that logic creates its own ProductBuyer in its
        // constructor.
        return new CommodityFootLogic(getBasePager());
    }

}
