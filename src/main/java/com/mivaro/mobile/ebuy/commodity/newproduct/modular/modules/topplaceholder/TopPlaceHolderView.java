/*
 * Shows a blank spacer at the top of the commodity page, whose height follows the logic's
 * tall-mode flag. onBindView finds the Space in the module layout, and onDataLoaded keeps the
 * TopPlaceHolderLogic handed over by the framework. onRefresh then makes the module visible and
 * sets the spacer to full width and either 44 or 88 dp tall. onRefresh dereferences both stored
 * fields, so onBindView and onDataLoaded must have run before it. Events are ignored.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.topplaceholder;

import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class TopPlaceHolderView extends BaseModuleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Space placeHolderSpace;
    /**
     * Null until onDataLoaded runs. onRefresh reads it without a check.
     */
    private TopPlaceHolderLogic logic;

    public TopPlaceHolderView(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public void onBindView(View moduleView, ModuleDrawables moduleDrawables) {
        if (PatchProxy.proxy(new Object[]{moduleView, moduleDrawables}, this, changeQuickRedirect, false, 6078, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id must exist in the layout from getLayoutId, and that view must be a Space, or the
        // cast fails.
        placeHolderSpace = (Space) moduleView.findViewById(R.id.cmody_top_place_holder_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_act_top_place_holder_layout;
    }

    @Override
    public void onDataLoaded(ModuleLogic moduleLogic) {
        // The cast assumes the framework passes the logic built by TopPlaceHolderModule. Any other
        // ModuleLogic would throw ClassCastException.
        logic = (TopPlaceHolderLogic) moduleLogic;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefresh();
        // Visibility is set to true on every refresh regardless of mode.
        setModuleVisible(true);
        // The existing LayoutParams are edited and then passed back through setLayoutParams, which
        // makes the new size take effect on the next layout pass.
        ViewGroup.LayoutParams lp = placeHolderSpace.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // the placeholder doubles in height when the page uses the tall header
        if (logic.isTallMode()) {
            lp.height = DimenUtils.dip2px(getActivity(), 88.0F);
        } else {
            lp.height = DimenUtils.dip2px(getActivity(), 44.0F);
        }
        placeHolderSpace.setLayoutParams(lp);
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }
}
