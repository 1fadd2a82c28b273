/*
 * Plugs the top placeholder into the modular page framework. It reports a fixed module identity
 * and builds the paired logic and view, both tied to the same controller from getBasePager(). Each
 * factory method first lets Robust's PatchProxy supply the object. Only when no replacement is
 * reported does it construct the default TopPlaceHolderLogic or TopPlaceHolderView.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.topplaceholder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class TopPlaceHolderModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopPlaceHolderModule(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public int setModuleIdentity() {
        return 1044;
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        // Each proxied method across these files passes PatchProxy a different number, together
        // with its argument types and return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6075, new Class[0], ModuleLogic.class);
        if (result.isSupported) {
            // A replacement's result is cast to the declared return type, so it must be a
            // ModuleLogic.
            return (ModuleLogic) result.result;
        }
        return new TopPlaceHolderLogic(getBasePager());
    }

    @Override
    public BaseModuleView registerModuleView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6074, new Class[0], BaseModuleView.class);
        if (result.isSupported) {
            return (BaseModuleView) result.result;
        }
        // The view gets the activity as well as the controller, while the logic gets only the
        // controller.
        return new TopPlaceHolderView(getActivity(), getBasePager());
    }
}
