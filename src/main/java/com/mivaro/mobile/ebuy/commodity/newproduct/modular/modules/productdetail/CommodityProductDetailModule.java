/*
 * Registers the product-detail section as a module of the product page. registerModuleView builds
 * the ProductDetailView and keeps it in the public mDetailView field, the module has no
 * ModuleLogic (registerModuleLogic returns null), getNecessary reports it as required, and
 * setModuleIdentity returns a fixed id.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productdetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class CommodityProductDetailModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ProductDetailView mDetailView;

    public CommodityProductDetailModule(CommodityBaseActivity mainActivity, CommodityController buyFragment) {
        super(mainActivity, buyFragment);
    }

    @Override
    public BaseModuleView registerModuleView() {
        // If a patch supplies the result it is returned instead, and mDetailView is then left
        // unset.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6026,
                new Class[0], BaseModuleView.class);
        if (result.isSupported) {
            return (BaseModuleView) result.result;
        }
        // The view is built from the module's activity and base pager, so this must run after the
        // base class has them.
        mDetailView = new ProductDetailView(getActivity(), getBasePager());
        return mDetailView;
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        return null;
    }

    @Override
    public boolean getNecessary() {
        return true;
    }

    @Override
    public int setModuleIdentity() {
        return 2043;
    }
}
