/*
 * Supplies the logic for the review title module; it adds nothing to the base load and always
 * allows the title to show.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.evaluationtitle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class EvaluationTitleLogic extends ModuleLogic {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EvaluationTitleLogic(CommodityController basePager) {
        super(basePager);
    }

    @Override
    public void handleEvent(BaseEvent event) {

    }

    @Override
    public void loadPromotionInfo() {
        // A Robust patch can replace this method through PatchProxy, skipping the call to the base
        // load.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadPromotionInfo();
    }

    /**
     * Always true, so EvaluationTitleView never takes its hidden branch.
     */
    public boolean canShow() {
        return true;
    }
}
