/*
 * Logic for the blank placeholder: it loads nothing of its own and ignores every event, so the
 * placeholder's behaviour comes from its view and the base class.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.placeholder.blank;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * 空白占位
 */


public class BlankPlaceHolderLogic extends ModuleLogic{

    public BlankPlaceHolderLogic(CommodityController basePager) {
        super(basePager);
    }

    @Override
    public void handleEvent(BaseEvent event) {

    }
}
