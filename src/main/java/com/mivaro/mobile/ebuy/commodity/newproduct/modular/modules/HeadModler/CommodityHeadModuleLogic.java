/*
 * Head module logic that, unless a Robust patch handles the call, passes loadSaleInfo straight to
 * the base logic and drops every event it is given.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class CommodityHeadModuleLogic extends ModuleLogic {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int headIndex = 0;
    private int headCount = 0;

    public CommodityHeadModuleLogic(CommodityController basePager) {
        super(basePager);

    }

    @Override
    public void loadSaleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No work is added before or after the base call, so sale info loads just as in
        // ModuleLogic.
        super.loadSaleInfo();
    }

    @Override
    public void handleEvent(BaseEvent event) {
    }
}
