/*
 * View that stands in for a module. It inflates a fixed blank layout, binds no widgets and ignores
 * events and loaded data, and each refresh just makes it visible.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.placeholder.blank;

import android.view.View;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * 代替所有模块的占位View
 */


public class BlankPlaceHolderView extends BaseModuleView {

    private final int moduleId2;


    public BlankPlaceHolderView(CommodityBaseActivity activity, CommodityController basePager, int moduleId1) {
        super(activity, basePager, false);
        moduleId2 = moduleId1;
    }

    @Override
    public int getLayoutId() {
        // Fixed layout resource inflated for the blank space.
        return R.layout.cmody_place_holder_4_blank;
    }

    @Override
    public void onBindView(View v, ModuleDrawables drawables) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Set visible after the base refresh, so the blank space shows on every refresh even
        // though the view has no data to check.
        setModuleVisible(true);
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onDataLoaded(ModuleLogic moduleLogic) {

    }
}
