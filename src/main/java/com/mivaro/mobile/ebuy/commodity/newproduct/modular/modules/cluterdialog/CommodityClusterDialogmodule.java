/*
 * Registers the cluster dialog module with the page framework. It pairs a ClusterDialogView with a
 * ClusterDialogLogic built on the same page controller, marks the module as necessary and gives
 * 1011 as its identity.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.cluterdialog;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class CommodityClusterDialogmodule extends BaseModule2 {


    public CommodityClusterDialogmodule(CommodityBaseActivity activity, CommodityController commodityController) {
        super(activity, commodityController);
    }

    @Override
    public BaseModuleView registerModuleView() {
        // Each call creates a new view, and the view gets its logic only later, through
        // onDataLoaded.
        return new ClusterDialogView(getActivity(), getBasePager());
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        return new ClusterDialogLogic(getBasePager());
    }

    @Override
    public void refreshPromotionInfo() {
        super.refreshPromotionInfo();
    }

    @Override
    public boolean getNecessary() {
        return true;
    }

    @Override
    public int setModuleIdentity() {
        return 1011;
    }
}
