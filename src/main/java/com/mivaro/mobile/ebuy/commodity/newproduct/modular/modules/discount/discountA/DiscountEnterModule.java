/*
 * Registers the discount entry module with the page framework by pairing a DiscountBookModule view
 * with a DiscountEnterLogic, both built on the same page controller.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.discountA;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class DiscountEnterModule extends BaseModule2 {
    /**
     * PatchProxy checks this field first; a supported call returns the proxied result instead of
     * building a new object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DiscountEnterModule(CommodityBaseActivity activity,
                               CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public BaseModuleView registerModuleView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5789,
                new Class[0], BaseModuleView.class);
        if (result.isSupported) {
            return (BaseModuleView) result.result;

        }
        // Each call builds a new view from this module's activity and controller; nothing is
        // cached here.
        return new DiscountBookModule(getActivity(), getBasePager(), false);
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5790,
                new Class[0], ModuleLogic.class);
        if (result.isSupported) {
            return (ModuleLogic) result.result;

        }
        // A new logic is created on each call and holds the same controller that the view is
        // given.
        return new DiscountEnterLogic(getBasePager());
    }

    @Override
    public int setModuleIdentity() {
        // A fixed identity that does not depend on any state.
        return 2047;
    }

    @Override
    public boolean getNecessary() {
        return true;
    }
}
