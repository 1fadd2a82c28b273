/*
 * Logic for the title placeholder: both sale-info hooks only delegate to the base class and events
 * are ignored, so it keeps no state of its own.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.placeholder.title;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * 标题占位
 */


public class TitlePlaceHolderLogic extends ModuleLogic{

    public TitlePlaceHolderLogic(CommodityController basePager) {
        super(basePager);
    }

    @Override
    public void refreshSaleInfo() {
        super.refreshSaleInfo();
    }

    @Override
    public void loadSaleInfo() {
        super.loadSaleInfo();
    }

    @Override
    public void handleEvent(BaseEvent event) {

    }
}
