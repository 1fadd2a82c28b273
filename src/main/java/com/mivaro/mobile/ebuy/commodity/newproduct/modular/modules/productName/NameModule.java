/*
 * Declares the product-name module under the fixed identity 1001. It wires ProductNameView, built
 * with isInflate false, to ProductNameLogic and marks the module necessary.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productName;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * 商品名称模块
 */

public class NameModule extends BaseModule2 {


    @Override
    public int setModuleIdentity() {
        // Fixed id, unlike the placeholders, whose identity comes from the caller.
        return 1001;
    }

    public NameModule(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }


    @Override
    public BaseModuleView registerModuleView() {
        // The view receives false for isInflate, the same flag the placeholder views pass to the
        // base constructor.
        return new ProductNameView(getActivity(), getBasePager(), false);
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        return new ProductNameLogic(getBasePager());
    }

    @Override
    public boolean getNecessary() {
        return true;
    }

}
