/*
 * Registers the ordinary-price module with the BaseModule2 framework, pairing an OrdinaryPriceView
 * with an OrdinaryPriceLogic built from the same CommodityController. The view casts the logic it
 * is handed to OrdinaryPriceLogic, so the two registrations must stay matched types. Unlike the
 * look-goods-detail module, this one overrides getNecessary.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.ordinaryprice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class CommodityOrdinaryPriceModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityOrdinaryPriceModule(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public boolean getNecessary() {
        // Reports this module as necessary to the BaseModule2 framework.
        return true;
    }

    @Override
    public int setModuleIdentity() {
        return 1009;
    }

    @Override
    public BaseModuleView registerModuleView() {
        // As in the other register method, a supported patch result wins and must be a
        // BaseModuleView.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5982,new Class[0],BaseModuleView.class);
        if (result.isSupported){
            return (BaseModuleView) result.result;
        }
        return new OrdinaryPriceView(getActivity(),getBasePager());
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5983,new Class[0],ModuleLogic.class);
        if (result.isSupported){
            return (ModuleLogic) result.result;
        }
        return new OrdinaryPriceLogic(getBasePager());
    }
}
