/*
 * Tracks whether the review entrance on a product page has data to show, using the EvaluateSummary
 * kept in the commodity info set's resourceHolder. loadPromotionInfo clears every flag when a load
 * starts, and refreshPromotionInfo recomputes them in updateFlags after the base refresh.
 * EvaluationEntranceView reads the results through the package-private getters and picks one of
 * three displays: the summary with a review, an empty state, or a hidden module.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.evaluationentrance;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.EvaluateSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class EvaluationEntranceLogic extends ModuleLogic {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only between a refreshPromotionInfo and the next loadPromotionInfo; while it is false
     * the view hides the whole module.
     */
    private boolean loaded;
    private boolean hasSummary;
    private boolean hasDetail;
    private boolean hasList;

    EvaluationEntranceLogic(CommodityController basePager) {
        super(basePager);
    }

    @Override
    public void handleEvent(BaseEvent event) {
    }

    @Override
    public void refreshSaleInfo() {
        // If a Robust patch takes over this method, isSupported is true and the local body is
        // skipped; every PatchProxy check in this file works the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshSaleInfo();
    }

    @Override
    public void refreshPromotionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshPromotionInfo();
        this.updateFlags();
    }

    private void updateFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loaded = true;
        EvaluateSummary summary = this.getCommodityInfoSet().resourceHolder;
        // For example, reviewCount 12 with a non-empty new-review count gives hasSummary true,
        // while reviewCount 0, a null summary or an empty count string gives false.
        if (summary != null && summary.getReviewCount() > 0 && !TextUtils.isEmpty(summary.getNewReviewCount())) {
            this.hasSummary = true;
            // hasList is only written here, so when there is no summary it keeps the false that
            // loadPromotionInfo set.
            this.hasList = summary.getReviewList() != null && !summary.getReviewList().isEmpty();
        } else {
            this.hasSummary = false;
        }
    }

    @Override
    public void loadPromotionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadPromotionInfo();
        this.loaded = false;
        this.hasSummary = false;
        this.hasDetail = false;
        this.hasList = false;
    }

    boolean getLoaded() {
        return this.loaded;
    }

    boolean getHasSummary() {
        return this.hasSummary;
    }

    boolean getHasList() {
        return this.hasList;
    }
}
