/*
 * Registers a title placeholder module, pairing a TitlePlaceHolderView that shows the given image
 * with a TitlePlaceHolderLogic under an identity chosen by the caller. Unlike the blank
 * placeholder, it leaves getNecessary to the base class.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.placeholder.title;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * 作为(需要显示标题)占位的对象
 */

public class PlaceHolder4TitleModule extends BaseModule2 {


    private final int moduleID;
    private final int titleRes;

    public PlaceHolder4TitleModule(CommodityBaseActivity activity, CommodityController basePager, int moduleID, int titleRes) {
        super(activity, basePager);
        this.moduleID = moduleID;
        this.titleRes = titleRes;
    }


    @Override
    public int setModuleIdentity() {
        // Same fallback as the blank placeholder: 0 maps to 2022, and any other id is returned
        // unchanged.
        return moduleID == 0 ? 2022 : moduleID;
    }


    @Override
    public BaseModuleView registerModuleView() {
        // The view uses titleRes as a drawable resource id for an ImageView, not as a string.
        return new TitlePlaceHolderView(getActivity(), getBasePager(),titleRes);
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        return new TitlePlaceHolderLogic(getBasePager());
    }

}
