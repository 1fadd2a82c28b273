/*
 * Plugs the product-detail title bar into the modular page as a view-only module. It reports the
 * fixed identity 5003, supplies no logic object, and builds a DetailTitleView as its view.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detailtitle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * 商品详情标题栏
 */
public class CommodityDetailTitleModule extends BaseModule2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityDetailTitleModule(CommodityBaseActivity act, CommodityController ctrl) {
        super(act, ctrl);
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        // Returning null gives this module no logic of its own, so its view gets nothing through
        // onDataLoaded from here.
        return null;
    }

    @Override
    public int setModuleIdentity() {
        return 5003;
    }

    @Override
    public BaseModuleView registerModuleView() {
        // After the hot-patch check, each call builds a fresh DetailTitleView. getBasePager() is
        // passed in the view's controller parameter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5697, new Class[0], BaseModuleView.class);
        if (proxyResult.isSupported) {
            return (BaseModuleView) proxyResult.result;
        }
        return new DetailTitleView(getActivity(), getBasePager());
    }
}
