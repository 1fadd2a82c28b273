/*
 * Keeps the one flag the top placeholder needs. On each sale-info refresh it copies the
 * tall-header setting from the commodity info set into a field, which TopPlaceHolderView reads to
 * size its spacer. Events are ignored and loading just defers to the base class.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.topplaceholder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class TopPlaceHolderLogic extends ModuleLogic {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TopPlaceHolderLogic(CommodityController controller) {
        super(controller);
    }

    @Override
    public void handleEvent(BaseEvent baseEvent) {

    }

    public boolean isTallMode() {
        return tallMode;
    }

    /**
     * Default false. It only changes in refreshSaleInfo, so isTallMode returns false until the
     * first refresh.
     */
    private boolean tallMode;

    @Override
    public void refreshSaleInfo() {
        // When Robust's PatchProxy reports a replacement for this method, the replacement has
        // already run and the body here is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshSaleInfo();
        // Read after the base refresh, so each refresh overwrites the previous value rather than
        // keeping it.
        tallMode = getCommodityInfoSet().extraInfo.tallHeader;
    }

    @Override
    public void loadSaleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadSaleInfo();
    }
}
