/*
 * Adds a playing flag to ModuleLogic, which the view in the same package reads through isPlaying
 * when sales refresh. Loading and refreshing the affiliated info both run the base behaviour first
 * and then clear the flag, so the view hides its animation after either call.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.lookgoodsdetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class LookGoodsDetailLogic extends ModuleLogic {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, and both affiliated-info paths reset it to false after the base call.
     */
    private boolean playing;

    public LookGoodsDetailLogic(CommodityController basePager) {
        super(basePager);
    }

    @Override
    public void loadSaleInfo() {
        // When the Robust PatchProxy reports isSupported, a hot patch has handled the call and the
        // base load is skipped.
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5976,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.loadSaleInfo();
    }

    @Override
    public void refreshAffiliated1Info() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5977,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.refreshAffiliated1Info();
        playing = false;
    }

    @Override
    public void loadAffiliated1Info() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5978,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.loadAffiliated1Info();
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void handleEvent(BaseEvent baseEvent) {

    }
}
