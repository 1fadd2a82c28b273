/*
 * Holds a CommodityController and reads the commodity detail, the activity and the style through
 * it, returning null for each when no controller is set. BaseModule2 calls its refresh methods,
 * then hands it to the view, and forwards every event to handleEvent. Its lifecycle methods are
 * empty in this base class.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Data side of a module, bound to a CommodityController. Each refreshX calls the matching loadX hook,
 * which is empty here; subclasses override the hooks. BaseModule2 applies the style only after the
 * refresh returns.
 */
public abstract class ModuleLogic {

    /**
     * Robust redirect hook checked at the start of each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by setPager when BaseModule2.setPagerManager runs; it may be null, and each
     * accessor below handles that.
     */
    private CommodityController pager;

    public ModuleLogic(CommodityController pagerManager) {
        pager = pagerManager;
    }

    public void setPager(CommodityController pagerManager) {
        pager = pagerManager;
    }

    /**
     * Returns null when there is no controller, so callers must null-check, unlike BaseModule2's
     * own accessor.
     */
    public CommodityDetail getCommodityInfoSet() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5143, new Class[0], CommodityDetail.class);
        if (result.isSupported) {
            return (CommodityDetail) result.result;
        }

        if (pager == null) {
            SuningLog.d("CommodityBaseModuleLogic", "commodityInfoSet is null");
            return null;
        }
        return pager.getData();
    }

    public CommodityBaseActivity getActivity() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5144, new Class[0], CommodityBaseActivity.class);
        if (result.isSupported) {
            return (CommodityBaseActivity) result.result;
        }

        return pager == null ? null : pager.getActivity();
    }

    /**
     * The style is the controller's presenter helper, returned as ModuleDrawables.
     */
    public ModuleDrawables getStyle() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5145, new Class[0], ModuleDrawables.class);
        if (result.isSupported) {
            return (ModuleDrawables) result.result;
        }

        return pager == null ? null : pager.getPresenterHelper();
    }




    public void onRestart() {
    }

    /**
     * BaseModule2 calls this before the view's onEvent, for direct events and for replayed queued
     * ones alike.
     */
    public abstract void handleEvent(BaseEvent evt);

    public void onDestroy() {
    }

    public void reload() {
    }

    /**
     * Each refresh method adds only the redirect guard in front of its load hook, so a subclass
     * that overrides a load hook keeps that guard.
     */
    public void refreshSaleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5146, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadSaleInfo();
    }

    public void loadSaleInfo() {
    }

    public void refreshPromotionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5147, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadPromotionInfo();
    }

    public void loadPromotionInfo() {
    }

    public void refreshAffiliated1Info() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5148, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadAffiliated1Info();
    }

    public void loadAffiliated1Info() {
    }

    public void refreshAffiliated2Info() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5149, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadAffiliated2Info();
    }

    public void loadAffiliated2Info() {
    }

    public void refreshLoginInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5150, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadLoginInfo();
    }

    public void loadLoginInfo() {
    }


}
