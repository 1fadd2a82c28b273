/*
 * Keeps one flag telling whether the commodity data carries any product items. refreshSaleInfo
 * recomputes the flag after the base refresh, and ServerModuleView reads it through hasService to
 * show or hide the block.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * Description : 售后条款商详新品
 */
public class ServerModuleLogic extends ModuleLogic {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so hasService reports no service until the first refreshSaleInfo.
     */
    private boolean serviceFlag = false;

    ServerModuleLogic(CommodityController controller) {
        super(controller);
    }

    @Override
    public void refreshSaleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshSaleInfo();
        CommodityDetail commodityInfoSet = getCommodityInfoSet();
        // True only for a non-null, non-empty list: null gives false, an empty list gives false,
        // two items give true.
        serviceFlag = commodityInfoSet.productItems != null && !commodityInfoSet.productItems.isEmpty();
    }

    /**
     * ServerModuleView forwards IndexEvent here before rebuilding its block; nothing is done with
     * the event in this class.
     */
    @Override
    public void handleEvent(BaseEvent event) {

    }

    boolean hasService() {
        return serviceFlag;
    }
}
