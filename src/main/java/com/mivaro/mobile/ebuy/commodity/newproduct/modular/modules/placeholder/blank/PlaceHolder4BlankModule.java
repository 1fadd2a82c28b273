/*
 * Registers a blank placeholder module: it pairs a BlankPlaceHolderView with a
 * BlankPlaceHolderLogic under an identity chosen by the caller, and marks the module necessary.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.placeholder.blank;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * 作为(需要显示为空白的)占位的对象
 */

public class PlaceHolder4BlankModule extends BaseModule2 {


    private final int moduleID;

    public PlaceHolder4BlankModule(CommodityBaseActivity activity, CommodityController basePager, int moduleID) {
        super(activity, basePager);
        this.moduleID = moduleID;
    }


    @Override
    public int setModuleIdentity() {
        // A moduleID of 0 falls back to the fixed identity 2022, and any other value is used as
        // is; for example, 0 gives 2022 and 1005 gives 1005.
        return moduleID == 0 ? 2022 : moduleID;
    }


    @Override
    public BaseModuleView registerModuleView() {
        // The view receives the raw moduleID, not the fallback, so it gets 0 when the identity is
        // 2022.
        return new BlankPlaceHolderView(getActivity(), getBasePager(),moduleID);
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        return new BlankPlaceHolderLogic(getBasePager());
    }

    @Override
    public boolean getNecessary() {
        return true;
    }
}
