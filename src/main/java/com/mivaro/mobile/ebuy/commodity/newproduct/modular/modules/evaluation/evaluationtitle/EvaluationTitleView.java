/*
 * Shows the review title section and, on each promotion refresh, makes it visible and dispatches a
 * HeadAnchorEvent that carries its root view as the scroll anchor. onDataLoaded must store the
 * EvaluationTitleLogic before onRefreshPromotion runs, because the refresh calls canShow on it.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.evaluationtitle;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler.HeadAnchorEvent;

public class EvaluationTitleView extends BaseModuleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EvaluationTitleLogic logic;

    public EvaluationTitleView(CommodityBaseActivity activity, CommodityController engine) {
        super(activity, engine);
    }

    @Override
    public void onBindView(View convertView, ModuleDrawables callback) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_evalution_title_layout;
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
        this.logic = (EvaluationTitleLogic) logic;
    }

    @Override
    public void onRefreshPromotion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshPromotion();
        // canShow always returns true, so the module is shown and the anchor event is sent on
        // every refresh.
        if (this.logic.canShow()) {
            this.setModuleVisible(true);
            this.inflateLazily();
        } else {
            this.setModuleVisible(false);
        }
    }

    private void inflateLazily() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new event is built on each refresh, so it always carries the module's current root
        // view.
        HeadAnchorEvent event = new HeadAnchorEvent();
        event.setScrollAnchorView(this.getModuleView());
        this.dispatchEvent(event, 10001);
    }

    @Override
    public void onEvent(BaseEvent event) {
    }
}
