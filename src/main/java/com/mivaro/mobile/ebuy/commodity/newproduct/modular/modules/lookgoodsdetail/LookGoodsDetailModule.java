/*
 * Plugs a LookGoodsDetailView and a LookGoodsDetailLogic into the BaseModule2 framework, both
 * built from the same activity and CommodityController. setModuleIdentity gives the module its
 * numeric identity. The view later casts the logic it receives to LookGoodsDetailLogic, so the two
 * registrations must stay matched.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.lookgoodsdetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class LookGoodsDetailModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LookGoodsDetailModule(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public BaseModuleView registerModuleView() {
        // A supported patch result replaces the view, and it is cast to BaseModuleView, so a patch
        // must return that type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,5974,new Class[0],BaseModuleView.class);
        if (result.isSupported){
            return (BaseModuleView) result.result;
        }
        return new LookGoodsDetailView(getActivity(),getBasePager());
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5975,new Class[0],ModuleLogic.class);
        if (result.isSupported){
            return (ModuleLogic) result.result;
        }
        return new LookGoodsDetailLogic(getBasePager());
    }

    @Override
    public int setModuleIdentity() {
        // Unlike the register methods, this value is returned directly and is not routed through
        // PatchProxy.
        return 3032;
    }
}
