/*
 * Wires the review entrance into the modular product page by handing BaseModule2 a new
 * EvaluationEntranceView and EvaluationEntranceLogic, both built on the same base pager. Each
 * factory first asks PatchProxy, and when a Robust patch handles the call, the patch's result
 * replaces the locally built object.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.evaluationentrance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class EvaluationEntranceModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EvaluationEntranceModule(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public int setModuleIdentity() {
        return 2062;
    }

    @Override
    public BaseModuleView registerModuleView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5855, new Class[0], BaseModuleView.class);
        if (result.isSupported) {
            return (BaseModuleView) result.result;
        } else {
            return new EvaluationEntranceView(this.getActivity(), this.getBasePager());
        }
    }

    @Override
    public ModuleLogic registerModuleLogic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5856, new Class[0], ModuleLogic.class);
        // The view casts whatever logic it receives to EvaluationEntranceLogic in onDataLoaded, so
        // a logic of another type here would fail there with a ClassCastException.
        return result.isSupported ? (ModuleLogic) result.result : new EvaluationEntranceLogic(this.getBasePager());
    }
}
